package app.jobqueue.core.config;

import com.birbit.android.jobqueue.Params;

/** A queued job's parameters: its priority (higher runs first). */
public class JobParams extends Params {
    public JobParams(int priority) {
        super(priority);
    }
}
