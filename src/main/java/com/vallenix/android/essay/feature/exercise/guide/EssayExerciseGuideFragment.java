/*
 * Guide dialog that explains the answer modes of an exercise. onCreate inflates its layout, binds
 * the views, highlights part of the text and wires three buttons. Close and confirm only dismiss,
 * while "do not remind" also disables the guide through TipsManager.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.app.ui.dialog.DialogManager;

import unnamed.BaseDialog;
import unnamed.R;
import unnamed.TipsManager;

public class EssayExerciseGuideFragment extends BaseDialog {
    /**
     * Passes null as the third BaseDialog argument and applies the Fb_Dialog style.
     */
    public EssayExerciseGuideFragment(@NonNull Context context, DialogManager dialogManager) {
        super(context, dialogManager, null, R.style.Fb_Dialog);
    }

    @BindView
    ViewGroup guideContainer;
    @BindView
    TextView guideContentView;
    @BindView
    ImageView guideCloseView;
    @BindView
    Button guideConfirmView;
    @BindView
    TextView guideDoNotRemindView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.essay_exercise_guide_fragment, null);
        setContentView(view);
        // Binding has to come after inflating and before the listener setup below, which uses the
        // bound fields.
        ButterKnife.bind(this, view);
        SpannableString text = new SpannableString("知途为您提供三种答题方式，可以根据自己情况自由选择");
        // The span colours indexes 6 through 11, since the end index 12 is exclusive; these are
        // the six characters naming the three answering methods, so a change to the sentence means
        // moving both bounds. SPAN_EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge
        // uncoloured.
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#3C7CFC")), 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        guideContentView.setText(text);
        guideCloseView.setOnClickListener(this::onCloseClick);
        guideConfirmView.setOnClickListener(this::onConfirmClick);
        guideDoNotRemindView.setOnClickListener(this::onDoNotRemindClick);

    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        dismiss();
    }

    private void onDoNotRemindClick(View view) {
        TipsManager.getInstance().disableGuide();
        dismiss();
    }
}
