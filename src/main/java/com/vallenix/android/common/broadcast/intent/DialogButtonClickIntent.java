package com.vallenix.android.common.broadcast.intent;

import android.content.DialogInterface;
import android.content.Intent;

import com.vallenix.android.common.fragment.dialog.FbDialogFragment;

/**
 * The broadcast a dialog sends when one of its buttons is clicked ("DIALOG_BUTTON_CLICKED"): it
 * names the dialog's class, the screen that showed it and the button.
 */
public class DialogButtonClickIntent extends DialogIntent {

    public DialogButtonClickIntent(Intent intent) {
        super(intent);
    }

    /** The positive button's broadcast of that dialog, for dialogs that send it themselves. */
    public DialogButtonClickIntent(FbDialogFragment dialog) {
        super(new Intent(FbDialogFragment.ACTION_DIALOG_BUTTON_CLICKED));
        android.os.Bundle args = dialog.getArguments();
        getWrappedIntent().putExtra(FbDialogFragment.EXTRA_COMPONENT_HASH,
                args == null ? 0 : args.getInt(FbDialogFragment.EXTRA_COMPONENT_HASH));
        getWrappedIntent().putExtra(FbDialogFragment.EXTRA_DIALOG_CLASS, dialog.getClass().getName());
        getWrappedIntent().putExtra(FbDialogFragment.EXTRA_WHICH, DialogInterface.BUTTON_POSITIVE);
    }

    /** DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE. */
    public int getWhich() {
        return getWrappedIntent().getIntExtra(FbDialogFragment.EXTRA_WHICH, DialogInterface.BUTTON_POSITIVE);
    }

    public boolean isPositive() {
        return getWhich() == DialogInterface.BUTTON_POSITIVE;
    }
}
