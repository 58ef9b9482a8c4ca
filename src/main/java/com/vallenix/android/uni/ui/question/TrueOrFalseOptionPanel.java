/*
 * Specializes the single-choice option panel for true-or-false questions by reporting the
 * TRUE_OR_FALSE option type and labelling options by position.
 */
package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.business.question.data.OptionType;

import unnamed.AnswerFormatter;

public class TrueOrFalseOptionPanel extends SingleOptionPanel {
    public TrueOrFalseOptionPanel(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public TrueOrFalseOptionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrueOrFalseOptionPanel(Context context) {
        super(context);
    }

    @Override
    protected OptionType getOptionType() {
        return OptionType.TRUE_OR_FALSE;
    }

    @Override
    protected String getOptionLabel(int index, String content) {
        // The option content is ignored; the label depends on the index alone.
        return AnswerFormatter.getTrueOrFalseLabel(index);
    }
}
