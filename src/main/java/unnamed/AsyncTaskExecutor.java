/*
 * Runs tasks of type c on a ThreadPoolExecutor sized from the processor count, with one pool built
 * by each instance's constructor. execute accepts a task only while task.a equals c.b.U and then
 * sets task.a to c.b.V. It copies task.f and task.e onto the task's c.h object and submits
 * task.c_3 to the pool.
 */
package unnamed;

import com.sina.weibo.sdk.a.c;

import java.util.Comparator;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AsyncTaskExecutor {
    /**
     * Example: 4 processors give CORE_POOL_SIZE 5 and MAXIMUM_POOL_SIZE 9.
     */
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    // ThreadPool core thread size
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    // ThreadPool max thread size
    public static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    // ThreadPool idle thread remove time limit
    private static final int KEEP_ALIVE = 1;

    /**
     * Every pair compares as equal, so the priority queue adds no order of its own among waiting
     * tasks.
     */
    public static final Comparator<Runnable> FIFO_COMPARATOR =
            new Comparator<Runnable>() {
                @Override
                public int compare(Runnable r1, Runnable r2) {
                    return 0;
                }
            };

    public ThreadPoolExecutor executor;

    public AsyncTaskExecutor() {
        if (executor == null) {
            // PriorityBlockingQueue is unbounded, and 5 is only its initial capacity. KEEP_ALIVE
            // seconds applies to idle threads above the core count.
            executor =
                    new ThreadPoolExecutor(
                            CORE_POOL_SIZE,
                            MAXIMUM_POOL_SIZE,
                            KEEP_ALIVE,
                            TimeUnit.SECONDS,
                            new PriorityBlockingQueue<Runnable>(5, FIFO_COMPARATOR));
        }
    }

    public final void execute(final c task) {
        Executor executor = this.executor;
        // check task running 或者 执行完毕
        if (task.a != c.b.U) {
            // Any state other than c.b.U and c.b.V lands in the default branch.
            switch (task.a) {
                case V:
                    throw new IllegalStateException(
                            "Cannot execute task: the task is already " + "running.");
                default:
                    throw new IllegalStateException(
                            "Cannot execute task: the task has already been "
                                    + "executed (a task can be executed only once)");
            }
        }
        // mark task as running
        task.a = c.b.V;

        // execute task
        c.h worker = task.b_3;
        worker.a = task.f;
        worker.b = task.e;
        executor.execute(task.c_3);
    }
}
