/*
 * Shows a pause dialog that states how many questions there are and how many remain unanswered.
 * The counts are read from the arguments built by newBundle. The positive button closes the dialog
 * and sends a DialogButtonClickIntent for this fragment as a synchronous local broadcast, so a
 * receiver can react to the choice. Touching outside or pressing back cancels the dialog without
 * broadcasting.
 */
package com.vallenix.android.servant.ui.question;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.servant.R;

public class QuestionPauseDialog extends FbDialogFragment {

    private static final String QUESTION_ANSWERABLE = "question_answerable";
    private static final String QUESTION_ANSWERED = "question_answered";

    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getFbActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        View dialogContainer = LayoutInflater.from(getFbActivity()).inflate(R.layout.view_question_pause_dialog, null);
        dialog.setContentView(dialogContainer);
        dialog.setCancelable(true);

        int answerable = getArguments().getInt(QUESTION_ANSWERABLE);
        int answered = getArguments().getInt(QUESTION_ANSWERED);
        // Example: 10 answerable and 4 answered gives a total of 10 with 6 remaining in the
        // message.
        int remain = answerable - answered;

        TextView tipView = (TextView)dialog.findViewById(R.id.view_message);
        String message = String.format("共%d道题，还剩%d道未做", answerable, remain);
        tipView.setText(message);

        View positiveButton = dialog.findViewById(R.id.btn_positive);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first; the broadcast is then sent synchronously, so
                // receivers run before onClick returns.
                dismiss();
                DialogButtonClickIntent intent = new DialogButtonClickIntent(QuestionPauseDialog.this);
                mContextDelegate.sendLocalBroadcastSync(intent);
            }
        });

        return dialog;
    }

    /**
     * Builds the arguments this dialog reads. Without them getArguments() is null, and a missing
     * key reads as 0.
     */
    public static Bundle newBundle(int answerable, int answered) {
        Bundle bundle = new Bundle();
        bundle.putInt(QUESTION_ANSWERABLE, answerable);
        bundle.putInt(QUESTION_ANSWERED, answered);
        return bundle;
    }

}
