// Stand-in for the Weibo SDK's R8-named background task class com.sina.weibo.sdk.a.c (not served; the
// served io.github.sinaweibosdk:core names differ). unnamed/AsyncTaskExecutor runs these tasks.
package com.sina.weibo.sdk.a;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * A task run once off the main thread: {@link #doInBackground} computes the result, which
 * {@link #onPostExecute} receives on the main thread. Its status ({@link #a}) goes
 * {@code U} (pending) → {@code V} (running) → {@code W} (finished). An executor sets {@link #a},
 * copies {@link #f} (the parameters) and {@link #e} (the priority) into the worker
 * {@link #b_3} and runs {@link #c_3}.
 */
public abstract class c<Params, Result> {
    /** Task status: U pending, V running, W finished. */
    public enum b {
        U,
        V,
        W
    }

    /** The worker: computes the result from its parameters {@link #a}; {@link #b} is the priority. */
    public abstract static class h<Params, Result> implements Callable<Result> {
        public Params[] a;
        public int b;
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public volatile b a = b.U;
    public final h<Params, Result> b_3;
    public final FutureTask<Result> c_3;
    public int e;
    public Params[] f;

    @SafeVarargs
    protected c(int priority, Params... params) {
        this.e = priority;
        this.f = params;
        this.b_3 = new h<Params, Result>() {
            @Override
            public Result call() {
                return doInBackground(this.a);
            }
        };
        this.c_3 = new FutureTask<Result>(b_3) {
            @Override
            protected void done() {
                Result result = null;
                boolean cancelled = false;
                try {
                    result = get();
                } catch (CancellationException ex) {
                    cancelled = true;
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    cancelled = true;
                } catch (ExecutionException ex) {
                    throw new RuntimeException("An error occurred while executing doInBackground()", ex.getCause());
                }
                final Result delivered = result;
                final boolean wasCancelled = cancelled;
                MAIN.post(() -> {
                    c.this.a = b.W;
                    if (!wasCancelled) {
                        onPostExecute(delivered);
                    }
                });
            }
        };
    }

    /** Runs off the main thread with the task's parameters. */
    protected abstract Result doInBackground(Params[] params);

    /** Receives the result on the main thread. */
    protected void onPostExecute(Result result) {
    }
}
