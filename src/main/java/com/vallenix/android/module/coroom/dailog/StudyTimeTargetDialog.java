package com.vallenix.android.module.coroom.dailog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.module.coroom.R;

import unnamed.ViewHelper;

/** Picks how long to study in the co-study room (minutes), and whether to share the plan. */
public class StudyTimeTargetDialog {

    /** The targets offered, in minutes. */
    public static final int[] TARGETS = {30, 60, 90, 120, 180};

    public interface Listener {
        void onTargetSelected(int timeTarget, boolean isShare);

        void onCancel();
    }

    private final Dialog dialog;

    public StudyTimeTargetDialog(Activity activity, boolean share, Listener listener) {
        dialog = new Dialog(activity);
        View content = ViewHelper.inflate(activity, R.layout.coroom_study_target_dialog);
        LinearLayout options = content.findViewById(R.id.coroom_target_options);
        CheckBox shareBox = content.findViewById(R.id.coroom_target_share);
        shareBox.setChecked(share);
        for (int minutes : TARGETS) {
            TextView option = new TextView(activity);
            option.setText(activity.getString(R.string.coroom_target_minutes, minutes));
            option.setOnClickListener(v -> {
                dialog.dismiss();
                listener.onTargetSelected(minutes, shareBox.isChecked());
            });
            options.addView(option);
        }
        dialog.setContentView(content);
        dialog.setOnCancelListener(d -> listener.onCancel());
    }

    public void show() {
        dialog.show();
    }
}
