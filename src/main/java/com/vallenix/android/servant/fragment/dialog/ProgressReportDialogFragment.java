package com.vallenix.android.servant.fragment.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.servant.data.sikao.ProgressReport;
import com.vallenix.android.servant.ui.report.ProgressReportItem;

/**
 * The rainbow bar of a keypoint spelled out: one row per practice count, with the questions
 * answered that many times out of the keypoint's questions.
 */
public class ProgressReportDialogFragment extends FbDialogFragment {

    public static Bundle newBundle(int questionCount, int[] progresses) {
        Bundle bundle = new Bundle();
        bundle.putInt("question_count", questionCount);
        bundle.putIntArray("progresses", progresses);
        return bundle;
    }

    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getFbActivity());
        LinearLayout list = new LinearLayout(getFbActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int questionCount = getArguments().getInt("question_count");
        int[] progresses = getArguments().getIntArray("progresses");
        for (int i = 0; i < progresses.length; i++) {
            ProgressReport report = new ProgressReport();
            report.setCount(i + 1);
            report.setAnswerCount(progresses[i]);
            ProgressReportItem item = new ProgressReportItem(getFbActivity());
            item.render(questionCount, report);
            list.addView(item);
        }
        dialog.setContentView(list);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
