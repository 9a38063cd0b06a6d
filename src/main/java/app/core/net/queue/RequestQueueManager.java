/*
 * enqueue wraps the request in a Sender, puts that in a RequestJob with the given priority and
 * hands the pool a Queued runnable. When the job runs, the Sender fixes the URL, adds the token,
 * sends the request synchronously and posts the outcome to the main looper. The returned job is
 * the caller's handle to the queued request.
 */
package app.core.net.queue;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obvovik.net.queue.RequestJob;
import com.obvovik.net.request.QueuedSimpleRequest;

import app.base.user.UserData;
import app.core.base.api.ApiEndpoints;
import app.jobqueue.core.config.JobParams;

import cube.base.lib.request.ExecutableRequest;

import in.srain.cube.request.FailData;
import in.srain.cube.request.RequestData;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs queued requests on a background thread, higher priority first. A path ("/api/...") is
 * sent to the API host (ApiEndpoints.current()); the answer, or the failure, reaches the
 * request's handler on the main thread. A logged-in user's requests carry the session token.
 */
public class RequestQueueManager {
    private static final RequestQueueManager instance = new RequestQueueManager();

    /**
     * One thread runs the jobs in turn, and the comparator puts the larger priority first: with 1
     * and 5 waiting, 5 runs next. The queue grows without bound, since 11 is only its start size,
     * so execute never rejects. The comparator casts each entry to Queued, so only Queued
     * runnables may go in. A job submitted while no worker exists starts one directly and skips
     * the queue.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<>(11, (a, b) -> ((Queued) b).job.getPriority() - ((Queued) a).job.getPriority()));

    public static RequestQueueManager getInstance() {
        return instance;
    }

    public <T> RequestJob<T> enqueue(QueuedSimpleRequest<T, ?> request, int priority) {
        RequestJob<T> job = new RequestJob<>(new JobParams(priority), new Sender<>(request));
        executor.execute(new Queued(job));
        return job;
    }

    private static class Queued implements Runnable {
        final RequestJob<?> job;

        Queued(RequestJob<?> job) {
            this.job = job;
        }

        @Override
        public void run() {
            try {
                job.onRun();
            } catch (Throwable throwable) {
                // The job has logged it; a failed request is told to its handler.
            }
        }
    }

    private static class Sender<T> implements ExecutableRequest<T, Object> {
        private final QueuedSimpleRequest<T, ?> request;

        Sender(QueuedSimpleRequest<T, ?> request) {
            this.request = request;
        }

        @Override
        public T requestSync() {
            RequestData data = request.getRequestData();
            // Only relative paths are prefixed: "/api/x" becomes the current host plus "/api/x",
            // while a full URL is left alone.
            if (data.mUrl != null && data.mUrl.startsWith("/")) {
                data.setRequestUrl(ApiEndpoints.current() + data.mUrl);
            }
            if (!TextUtils.isEmpty(UserData.MessageFilter.token)) {
                data.addHeader("Access-Token", UserData.MessageFilter.token);
            }
            T result = request.requestSync();
            FailData failData = request.getFailData();
            new Handler(Looper.getMainLooper()).post(() -> {
                // Success needs both no fail data and a non-null result; a null result without
                // fail data reaches onRequestFail with null.
                if (failData == null && result != null) {
                    request.onRequestSuccess(result);
                } else {
                    request.onRequestFail(failData);
                }
            });
            return result;
        }

        @Override
        public boolean isPostToMainThread() {
            return true;
        }

        @Override
        public RequestData getRequestData() {
            return request.getRequestData();
        }
    }
}
