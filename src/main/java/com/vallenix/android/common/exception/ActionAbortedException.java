package com.vallenix.android.common.exception;

/**
 * Thrown from a task's background work when the work was given up; the task then reports
 * onAborted instead of a result.
 */
public class ActionAbortedException extends Exception {

    public ActionAbortedException() {
    }

    public ActionAbortedException(Throwable cause) {
        super(cause);
    }
}
