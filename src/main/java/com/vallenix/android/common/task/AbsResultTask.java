package com.vallenix.android.common.task;

import android.os.AsyncTask;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.exception.ActionAbortedException;

/**
 * A piece of work run off the main thread for a screen. {@link #innerRun()} does the work and
 * wraps its outcome with {@link #wrapResult}; back on the main thread the task reports
 * {@link #onSuccess}, {@link #onFailed} or {@link #onAborted}, then {@link #onFinish}.
 */
public abstract class AbsResultTask<Result> {

    /** The screen that started the task (set by {@link #exec}). */
    protected FbActivity activity;

    private AsyncTask<Void, Void, TaskResult<Result>> task;

    public void exec(FbActivity activity) {
        this.activity = activity;
        task = new AsyncTask<Void, Void, TaskResult<Result>>() {
            @Override
            protected TaskResult<Result> doInBackground(Void... params) {
                try {
                    return innerRun();
                } catch (ActionAbortedException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(TaskResult<Result> result) {
                if (result == null) {
                    onAborted();
                } else if (result.error == null) {
                    onSuccess(result.result);
                } else {
                    onFailed(result.errorCode, result.error);
                }
                onFinish();
            }

            @Override
            protected void onCancelled(TaskResult<Result> result) {
                onAborted();
                onFinish();
            }
        };
        task.execute();
    }

    /** Stops the task; it then reports {@link #onAborted()} instead of its result. */
    public boolean cancel(boolean mayInterruptIfRunning) {
        return task != null && task.cancel(mayInterruptIfRunning);
    }

    protected abstract TaskResult<Result> innerRun() throws ActionAbortedException;

    protected TaskResult<Result> wrapResult(Result result) {
        return new TaskResult<Result>(result, null, 0);
    }

    protected TaskResult<Result> wrapResult(Throwable error, int errorCode) {
        return new TaskResult<Result>(null, error, errorCode);
    }

    protected void onSuccess(Result result) {
    }

    protected void onFailed(int errorCode, Throwable error) {
    }

    protected void onAborted() {
    }

    protected void onFinish() {
    }

    /** The outcome of {@link #innerRun()}: a result, or an error with its code. */
    protected static class TaskResult<R> {
        final R result;
        final Throwable error;
        final int errorCode;

        TaskResult(R result, Throwable error, int errorCode) {
            this.result = result;
            this.error = error;
            this.errorCode = errorCode;
        }
    }
}
