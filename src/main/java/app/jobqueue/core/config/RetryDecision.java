package app.jobqueue.core.config;

import com.birbit.android.jobqueue.RetryConstraint;

/** Whether a failed job runs again; DEFAULT leaves it to the queue's retry limit. */
public class RetryDecision extends RetryConstraint {
    public static final RetryDecision DEFAULT = new RetryDecision(true);

    public RetryDecision(boolean retry) {
        super(retry);
    }
}
