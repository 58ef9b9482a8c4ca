package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A question's options; each change of the picked options goes to its delegate. */
public abstract class OptionPanel extends LinearLayout {

    protected OptionPanelDelegate delegate;

    public OptionPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public OptionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDelegate(OptionPanelDelegate delegate) {
        this.delegate = delegate;
    }

    public static abstract class OptionPanelDelegate {
        public abstract void onAnswerChange(int[] answers);

        public void delegate(OptionPanel optionPanel) {
            optionPanel.setDelegate(this);
        }
    }
}
