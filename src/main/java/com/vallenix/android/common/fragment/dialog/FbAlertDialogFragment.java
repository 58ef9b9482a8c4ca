package com.vallenix.android.common.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.vallenix.android.servant.R;

/**
 * An alert: title, subtitle, message and up to two buttons, each from an overridable getter (an
 * empty title, subtitle or label leaves that part out). The positive button sends the local broadcast
 * {@link #ACTION_DIALOG_BUTTON_CLICKED} with {@link #EXTRA_WHICH}; the negative one cancels the dialog
 * ({@link #ACTION_DIALOG_CANCELED} and {@link #onCancel()}).
 */
public class FbAlertDialogFragment extends FbDialogFragment {

    protected CharSequence getTitle() {
        return null;
    }

    protected CharSequence getMessage() {
        return null;
    }

    /** A line above the message; none by default. */
    protected CharSequence getSubtitle() {
        return null;
    }

    protected CharSequence getPositiveButtonLabel() {
        return getPositiveButtonText();
    }

    protected CharSequence getPositiveButtonText() {
        return getConfirmText();
    }

    /** The confirming (positive) button's text. */
    protected CharSequence getConfirmText() {
        return getString(R.string.basescreens_ok);
    }

    protected CharSequence getNegativeButtonLabel() {
        return getNegativeButtonText();
    }

    protected CharSequence getNegativeButtonText() {
        return getString(R.string.basescreens_cancel);
    }

    /** Tells the screen (broadcast "DIALOG_BUTTON_CLICKED") and closes the dialog; subclasses add their action. */
    protected void onPositiveButtonClick() {
        sendButtonClick(DialogInterface.BUTTON_POSITIVE);
    }

    protected void onNegativeButtonClick() {
        requireDialog().cancel();
    }

    private void sendButtonClick(int which) {
        Intent intent = new Intent(ACTION_DIALOG_BUTTON_CLICKED);
        intent.putExtra(EXTRA_WHICH, which);
        sendDialogBroadcast(intent);
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    protected Dialog createDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        CharSequence title = getTitle();
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        CharSequence subtitle = getSubtitle();
        CharSequence message = getMessage();
        builder.setMessage(TextUtils.isEmpty(subtitle) ? message
                : TextUtils.isEmpty(message) ? subtitle : TextUtils.concat(subtitle, "\n", message));
        CharSequence positive = getPositiveButtonLabel();
        if (!TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, (d, which) -> onButtonClick(which));
        }
        CharSequence negative = getNegativeButtonLabel();
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, (d, which) -> onButtonClick(which));
        }
        return builder.create();
    }

    private void onButtonClick(int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            onPositiveButtonClick();
        } else {
            onNegativeButtonClick();
        }
    }
}
