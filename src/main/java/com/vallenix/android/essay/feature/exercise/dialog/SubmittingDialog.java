package com.vallenix.android.essay.feature.exercise.dialog;

import com.vallenix.android.dialog.ProgressDialogFragment;

/** Shown while an essay exercise is being handed in; the back key doesn't close it. */
public class SubmittingDialog extends ProgressDialogFragment {

    @Override
    protected CharSequence getMessage() {
        return "正在交卷";
    }

    @Override
    protected boolean cancelable() {
        return false;
    }
}
