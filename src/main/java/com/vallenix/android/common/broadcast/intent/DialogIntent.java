package com.vallenix.android.common.broadcast.intent;

import android.content.Intent;

import com.vallenix.android.common.broadcast.BroadcastIntent;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;

/** A broadcast sent by a dialog fragment: it names the dialog's class and the screen that showed it. */
public class DialogIntent extends BroadcastIntent {

    public DialogIntent(Intent intent) {
        super(intent);
    }

    /** Whether the dialog is of exactly {@code dialogClass} and was shown by {@code host}. */
    public boolean match(Object host, Class<?> dialogClass) {
        Intent intent = getWrappedIntent();
        return host != null
                && dialogClass.getName().equals(intent.getStringExtra(FbDialogFragment.EXTRA_DIALOG_CLASS))
                && intent.getIntExtra(FbDialogFragment.EXTRA_COMPONENT_HASH, 0) == host.hashCode();
    }

    /** Another name of {@link #match(Object, Class)}. */
    public boolean matches(Object host, Class<?> dialogClass) {
        return match(host, dialogClass);
    }

    /** Another name of {@link #match(Object, Class)}. */
    public boolean isFrom(Object host, Class<?> dialogClass) {
        return match(host, dialogClass);
    }
}
