package com.vallenix.android.common.broadcast;

import android.content.Intent;
import android.os.Bundle;

/**
 * A typed view of a local broadcast: it wraps the {@link Intent} that is sent (or that arrived)
 * and subclasses read and write their extras on it.
 */
public class BroadcastIntent {

    /** The Bundle extra a broadcast carries its arguments in. */
    public static final String EXTRA_ARGUMENTS = "arguments";

    private final Intent wrappedIntent;

    /** A new broadcast of {@code action}. */
    public BroadcastIntent(String action) {
        this(new Intent(action));
    }

    /** A view of a broadcast that arrived. */
    public BroadcastIntent(Intent intent) {
        wrappedIntent = intent;
    }

    public Intent getWrappedIntent() {
        return wrappedIntent;
    }

    public String getAction() {
        return wrappedIntent.getAction();
    }

    /** Puts {@code arguments} into the broadcast; {@link #getArguments()} reads them back. */
    public BroadcastIntent putArguments(Bundle arguments) {
        wrappedIntent.putExtra(EXTRA_ARGUMENTS, arguments);
        return this;
    }

    /** The arguments put in, or an empty Bundle. */
    public Bundle getArguments() {
        Bundle arguments = wrappedIntent.getBundleExtra(EXTRA_ARGUMENTS);
        return arguments == null ? new Bundle() : arguments;
    }
}
