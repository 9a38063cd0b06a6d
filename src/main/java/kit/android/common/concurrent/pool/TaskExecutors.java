package kit.android.common.concurrent.pool;

import java.util.concurrent.Executor;

import core.task.TaskExecutor;

/** The app's executors: BACKGROUND runs work on the shared pool, off the main thread. */
public class TaskExecutors {
    public static final Executor BACKGROUND = TaskExecutor::execute;
}
