/*
 * A guide dialog for the smart exercise screen that shows a sentence with a highlighted part and a
 * picture chosen by whether content can be downloaded. onCreate inflates the layout, binds the
 * annotated views, colours the sentence and wires three buttons. Closing and confirming only
 * dismiss the dialog, while the do-not-remind button also turns the guide off in EssayPreferences.
 * Callers open the dialog with showGuide, which shows the dialog before it sets the picture.
 */
package com.vallenix.android.essay.feature.exercise.guide;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.app.ui.R;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.BaseDialog;
import unnamed.EssayPreferences;

public class EssaySmartExerciseGuideFragment extends BaseDialog {
    @BindView(com.vallenix.android.essay.module.R.id.guide_container)
    ViewGroup guideContainer;
    @BindView(com.vallenix.android.essay.module.R.id.guide_content_view)
    TextView guideContentView;
    @BindView(com.vallenix.android.essay.module.R.id.guide_close_view)
    ImageView guideCloseView;
    @BindView(com.vallenix.android.essay.module.R.id.guide_confirm_view)
    TextView guideConfirmView;
    @BindView(com.vallenix.android.essay.module.R.id.guide_do_not_remind_view)
    TextView guideDoNotRemindView;
    @BindView(com.vallenix.android.essay.module.R.id.guide_content)
    ImageView guideContent;

    public EssaySmartExerciseGuideFragment(Context context, DialogManager dialogManager) {
        super(context, dialogManager, null, R.style.Fb_Dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext())
                .inflate(com.vallenix.android.essay.module.R.layout.essay_smart_exercise_guide_fragment, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        SpannableString spannableString = new SpannableString("学途为您提供三种答题方式，可以根据自己情况自由选择");
        // Colours characters 6 through 11 of the sentence blue, since the end index 12 is
        // exclusive; the exclusive-exclusive flag leaves text inserted at either edge uncoloured.
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#3C7CFC")),
                6,
                12,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        guideContentView.setText(spannableString);
        guideCloseView.setOnClickListener(this::onCloseClick);
        guideConfirmView.setOnClickListener(this::onConfirmClick);
        guideDoNotRemindView.setOnClickListener(this::onDoNotRemindClick);
    }

    private void onCloseClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onConfirmClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Records in EssayPreferences that the guide should be turned off, then dismisses like the
     * other two buttons.
     */
    private void onDoNotRemindClick(View view) {
        EssayPreferences.getInstance().disableSmartExerciseGuide();
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Dialog.show runs onCreate on the first call, and onCreate binds guideContent, so the picture
     * is chosen only after showing; the null check skips it if the view was not bound.
     */
    public void showGuide(boolean downloadable) {
        super.show();
        if (guideContent != null) {
            guideContent.setImageResource(downloadable ? com.vallenix.android.essay.module.R.drawable.essay_smart_exercise_guide : com.vallenix.android.essay.module.R.drawable.essay_smart_exercise_guide_undownloadable);
        }
    }
}
