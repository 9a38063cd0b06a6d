/*
 * Runs queued tasks of type T through a subclass's process method on a thread pool. enqueue adds
 * the task to a concurrent queue and submits this object to the pool, and each run drains the
 * queue until it is empty. Several pool threads can therefore process tasks at the same time, and
 * tasks may finish out of order.
 */
package d.a.d.task;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TaskQueue<T> implements Runnable {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

    /**
     * Each instance has its own pool. Because the work queue is unbounded, the pool never grows
     * beyond CORE_POOL_SIZE threads.
     */
    public final ExecutorService executor = new ThreadPoolExecutor(
            CORE_POOL_SIZE,
            MAX_POOL_SIZE,
            60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>()
    );

    public final ConcurrentLinkedQueue<T> taskQueue = new ConcurrentLinkedQueue<>();
    public final String name;

    public TaskQueue(String name) {
        this.name = name;
    }

    public void enqueue(T task) {
        taskQueue.add(task);
        executor.submit(this);
    }

    @Override
    public void run() {
        try {
            T task;
            while ((task = taskQueue.poll()) != null) {

                // An exception from one task is printed, and the loop moves on to the next task.
                try {
                    process(task);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public abstract void process(T task);
}
