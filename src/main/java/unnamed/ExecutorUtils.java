/*
 * Supplies a thread pool sized from the CPU count and an executor that runs tasks on the main
 * thread, reached through the shared INSTANCE.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 功能：Executor工具类。
 */
public final class ExecutorUtils {

    /**
     * 线程池参数，按 CPU 核数计算。
     */
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Example: with 4 processors, the core size is 5 and the maximum is 9.
     */
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    public static final int MAXIMUM_POOL_SIZE = 2 * CPU_COUNT + 1;

    public final Executor mainThreadExecutor = new MainThreadExecutor();

    /**
     * 在主线程执行任务的 Executor。
     */
    public static final class MainThreadExecutor implements Executor {

        @Override
        public final void execute(Runnable command) {
            // Posts to the main looper even when called on the main thread, so the task always
            // runs later rather than inline.
            new Handler(Looper.getMainLooper()).post(command);
        }

        private MainThreadExecutor() {
        }

    }

    // ------------------------------------------------------------------------
    // 公共接口区
    // ------------------------------------------------------------------------
    public static ExecutorService newThreadPool() {
        // Each call makes a new pool. Tasks beyond the running threads wait in the unbounded
        // queue, and idle threads, core ones included, end after 1 second because of the timeout
        // set below.
        ThreadPoolExecutor threadExecutor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE,
                1,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>()
        );
        threadExecutor.allowCoreThreadTimeOut(true);
        return threadExecutor;
    }

    public static Executor getMainExecutor() {
        return INSTANCE.mainThreadExecutor;
    }

    /**
     * Declared after the size constants; getMainExecutor reads its main-thread executor.
     */
    public static final ExecutorUtils INSTANCE = new ExecutorUtils();

}
