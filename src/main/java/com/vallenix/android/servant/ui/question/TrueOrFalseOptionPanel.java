/*
 * A single-choice option panel for true/false questions: it reports the TRUE_OR_FALSE option type
 * and replaces incoming option text with labels derived from the option index.
 */
package com.vallenix.android.servant.ui.question;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.servant.util.UniAnswerUtils;

public class    TrueOrFalseOptionPanel extends SingleOptionPanel {
    public TrueOrFalseOptionPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TrueOrFalseOptionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrueOrFalseOptionPanel(Context context) {
        super(context);
    }

    @Override
    protected OptionItem.OptionType getOptionType() {
        return OptionItem.OptionType.TRUE_OR_FALSE;
    }

    /**
     * Discards the given text, so the label depends only on the option's index.
     */
    @Override
    protected String normalizeOptionText(int index, String text) {
        return UniAnswerUtils.normalizeTrueOrFalseOptionText(index);
    }
}
