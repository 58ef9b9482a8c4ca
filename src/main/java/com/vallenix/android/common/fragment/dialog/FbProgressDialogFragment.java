package com.vallenix.android.common.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallenix.android.servant.R;

/**
 * A progress dialog: a spinner and the text of {@link #getMessage()} (or
 * {@link #getProgressMessage()}). Cancelable by the back key unless {@link #isCancelableByUser()}
 * says no; cancelling sends {@link #ACTION_DIALOG_CANCELED}, which screens use to abort the work
 * it stood for.
 */
public class FbProgressDialogFragment extends FbDialogFragment {

    /** The text shown beside the spinner; by default {@link #getProgressMessage()}. */
    protected CharSequence getMessage() {
        return getProgressMessage();
    }

    // The older names of the same text, each falling back to the next.
    protected CharSequence getProgressMessage() {
        return getLoadingMessage();
    }

    protected CharSequence getLoadingMessage() {
        return getLoadingText();
    }

    protected CharSequence getLoadingText() {
        return getProgressText();
    }

    protected CharSequence getProgressText() {
        return getString(R.string.loading);
    }

    /** Called when the progress dialog has gone away. */
    protected void onDismissed() {
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        onDismissed();
    }

    protected boolean isCancelableByUser() {
        return true;
    }

    @Override
    protected Dialog createDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.Fb_Dialog);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(requireActivity());
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundResource(R.color.basescreens_dialog_bg);
        content.addView(new ProgressBar(requireActivity()));
        TextView messageView = new TextView(requireActivity());
        messageView.setId(R.id.basescreens_progress_message);
        messageView.setTextColor(getResources().getColor(R.color.basescreens_dialog_text));
        messageView.setPadding(padding, 0, 0, 0);
        CharSequence message = getMessage();
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        content.addView(messageView);
        dialog.setContentView(content);
        boolean cancelable = isCancelableByUser();
        setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
