package com.vallenix.taskqueue.request;

/**
 * The state of a queued task (a download of an episode or its material).
 */
public enum Status {
    UNKNOWN,
    WAITING,
    RUNNING,
    PAUSED,
    FAILED,
    COMPLETED
}
