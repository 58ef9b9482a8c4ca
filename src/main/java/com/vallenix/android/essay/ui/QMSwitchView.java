package com.vallenix.android.essay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The switch between an essay paper's materials and its questions: two tabs, one selected. */
public class QMSwitchView extends LinearLayout {

    private final TextView materialTab;
    private final TextView questionTab;

    public QMSwitchView(Context context) {
        this(context, null);
    }

    public QMSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        materialTab = tab(context, "材料");
        questionTab = tab(context, "问题");
        selectMaterial();
    }

    private TextView tab(Context context, String text) {
        TextView tab = new TextView(context);
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(24, 16, 24, 16);
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tab;
    }

    /** The taps on the question tab and on the material tab. */
    public void setCallbacks(Runnable onQuestion, Runnable onMaterial) {
        questionTab.setOnClickListener(v -> onQuestion.run());
        materialTab.setOnClickListener(v -> onMaterial.run());
    }

    public void selectMaterial() {
        materialTab.setSelected(true);
        questionTab.setSelected(false);
    }

    public void selectQuestion() {
        materialTab.setSelected(false);
        questionTab.setSelected(true);
    }

    public boolean isQuestionSelected() {
        return questionTab.isSelected();
    }
}
