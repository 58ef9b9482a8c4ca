/*
 * Shows a cancelable pause dialog with the total number of questions and how many are still
 * unanswered. Both counts come from arguments built by newBundle. The positive button dismisses
 * the dialog, turns the UBB selector popup back on and invalidates the observed selectors. It then
 * sends a DialogButtonClickIntent synchronously as a local broadcast, so listeners learn that the
 * button was pressed.
 */
package com.vallenix.android.uni.ui.question;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.ubb.UbbSelectorPair;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.ubb.UbbSelectorPairObserver;

public class QuestionPauseDialog extends FbDialogFragment {

    private final static String QUESTION_ANSWERABLE = "question_answerable";
    private final static String QUESTION_ANSWERED = "question_answered";

    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getFbActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(getFbActivity()).inflate(R.layout.view_question_pause_dialog, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        int totalQuestionCount = getArguments().getInt(QUESTION_ANSWERABLE);
        int answeredQuestionCount = getArguments().getInt(QUESTION_ANSWERED);
        // For total 10 and answered 4, the message reads "共10道题，还剩6道未做"; a missing key reads as 0.
        int unAnsweredQuestionCount = totalQuestionCount - answeredQuestionCount;
        ((TextView) dialog.findViewById(R.id.view_message)).setText(
                String.format("共%d道题，还剩%d道未做",
                        totalQuestionCount, unAnsweredQuestionCount));
        dialog.findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The popup is re-enabled before the observers are invalidated, so any selector
                // redrawn by the invalidation can show its popup again.
                UbbSelectorPair.getInstance(getActivity()).setHidePopupView(false);
                UbbSelectorPairObserver.getInstanse().invalidateAllIfExist();
                DialogButtonClickIntent intent = new DialogButtonClickIntent(QuestionPauseDialog.this);
                mContextDelegate.sendLocalBroadcastSync(intent);
            }
        });
        return dialog;
    }

    /**
     * The keys match those read in innerCreateDialog.
     */
    public static Bundle newBundle(int total, int answered) {
        Bundle bundle = new Bundle();
        bundle.putInt(QUESTION_ANSWERABLE, total);
        bundle.putInt(QUESTION_ANSWERED, answered);
        return bundle;
    }
}
