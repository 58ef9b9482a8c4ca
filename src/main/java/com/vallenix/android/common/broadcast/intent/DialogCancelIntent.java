package com.vallenix.android.common.broadcast.intent;

import android.content.Intent;

/**
 * The broadcast a dialog sends when the user cancels it ("DIALOG_CANCELED"): it names the
 * dialog's class and the screen that showed it.
 */
public class DialogCancelIntent extends DialogIntent {

    public DialogCancelIntent(Intent intent) {
        super(intent);
    }
}
