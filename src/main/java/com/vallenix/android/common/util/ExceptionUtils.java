package com.vallenix.android.common.util;

import com.vallenix.android.common.exception.HttpStatusException;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

/** Reading failures: was it a timeout, which HTTP status, and a short text of it for logs. */
public final class ExceptionUtils {

    /** Stack frames kept by {@link #dumpSortly}. */
    private static final int SHORT_DUMP_FRAMES = 5;

    private ExceptionUtils() {
    }

    /** Whether {@code e} or one of its causes is a connect or read timeout. */
    public static boolean causedByTimeout(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause() == t ? null : t.getCause()) {
            if (t instanceof SocketTimeoutException
                    || t instanceof org.apache.http.conn.ConnectTimeoutException) {
                return true;
            }
            if (t instanceof InterruptedIOException && t.getMessage() != null
                    && t.getMessage().toLowerCase().contains("timeout")) {
                return true;
            }
        }
        return false;
    }

    /** The HTTP status that {@code e} carries; -1 when it is no HTTP status failure. */
    public static int getHttpStatusCode(Throwable e) {
        if (e instanceof HttpStatusException) {
            return ((HttpStatusException) e).getStatusCode();
        }
        if (e instanceof com.vallenix.android.network.exception.HttpStatusException) {
            return ((com.vallenix.android.network.exception.HttpStatusException) e).getStatusCode();
        }
        return -1;
    }

    /** The failure and its causes, each with its first few stack frames, on a few lines. */
    public static String dumpSortly(Throwable e) {
        if (e == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Throwable t = e; t != null; t = t.getCause() == t ? null : t.getCause()) {
            if (t != e) {
                sb.append("\ncaused by: ");
            }
            sb.append(t.toString());
            StackTraceElement[] frames = t.getStackTrace();
            for (int i = 0; i < frames.length && i < SHORT_DUMP_FRAMES; i++) {
                sb.append("\n  at ").append(frames[i]);
            }
        }
        return sb.toString();
    }
}
