/*
 * A job-queue Job that runs a wrapped ExecutableRequest. onRun executes the request synchronously
 * on the queue's thread. A failure is printed and rethrown, so the queue treats the run as failed
 * and consults shouldReRunOnThrowable, which always returns RetryDecision.DEFAULT.
 */
package com.obvovik.net.queue;

import com.birbit.android.jobqueue.Job;

import app.jobqueue.core.config.JobParams;
import app.jobqueue.core.config.RetryDecision;

import cube.base.lib.request.ExecutableRequest;

public class RequestJob<T> extends Job {

  public static final String TAG = "RequestJob";

  public ExecutableRequest<T, ?> mRequest;

  public RequestJob(JobParams params, ExecutableRequest<T, ?> request) {
    super(params);
    mRequest = request;
  }

  @Override public void onAdded() {
  }

  @Override public void onRun() throws Throwable {
    try {
      mRequest.requestSync();
    } catch (Exception e) {
      e.printStackTrace();
      // Rethrowing is what reports the failure to the queue and leads to the retry decision.
      throw e;
    }
  }

  @Override public void onCancel(int cancelReason, Throwable throwable) {
    mRequest.isPostToMainThread();
    mRequest.getRequestData();
  }

  @Override public RetryDecision shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
    mRequest.isPostToMainThread();
    mRequest.getRequestData();
    return RetryDecision.DEFAULT;
  }
}
