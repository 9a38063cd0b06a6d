package kit.common.task;

import core.task.TaskExecutor;
import kit.common.func.EventCallback;
import kit.common.func.Getter;

/**
 * Runs work on the task executor, then its follow-up there too.
 */
public class TaskRunner {
    /** Gets the value off the caller's thread and hands it to the callback (null when it fails). */
    public static <T> void supplyThenCallback(Getter<T> supplier, EventCallback<T> callback) {
        TaskExecutor.execute(() -> {
            T value = null;
            try {
                value = supplier.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.onEvent(value);
        });
    }

    /** Runs the work, then the callback, whether or not the work failed. */
    public static void runWithCallback(Runnable work, Runnable callback) {
        TaskExecutor.execute(() -> {
            try {
                work.run();
            } finally {
                callback.run();
            }
        });
    }
}
