/*
 * Multiple-choice version of OptionPanel, in which any number of options may be checked at once.
 * For enabled options, each check change reports the full current answer to the delegate, built
 * from every checked option among the children. Each exclude change triggers saveExcludes.
 * Disabled mode turns the items off so they take no clicks.
 */
package com.vallenix.android.servant.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.servant.util.UniAnswerUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiOptionPanel extends OptionPanel {

    public MultiOptionPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MultiOptionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiOptionPanel(Context context) {
        super(context);
    }

    /**
     * The listener reports the whole answer, not only the toggled option, so the delegate always
     * receives the complete selection.
     */
    protected void initView(final OptionItem view, int index, boolean disabledMode) {
        super.initView(view, index, disabledMode);
        if (disabledMode) {
            view.setEnabled(false);
        } else {
            view.setOnCheckStateChangeListener(new OptionItem.OnCheckStateChangeListener() {

                @Override
                public void onCheckStateChange(boolean checked) {
                    delegate.onAnswerChange(getAnswers(view));
                }

                @Override
                public void onExcludeStateChange() {
                    saveExcludes();
                }
            });
        }
    }

    @Override
    protected String normalizeOptionText(int index, String optionTitle) {
        return UniAnswerUtils.normalizeChoiceOptionText(index, optionTitle);
    }

    /**
     * Scans every child, so the result does not depend on which item was clicked. Each option's
     * tag is read as its Integer index, and any other tag type fails the cast. With options 0 and
     * 2 checked, the indexes 0 and 2 are collected and passed through UniAnswerUtils.normalize.
     */
    @Override
    protected int[] getAnswers(OptionItem clicked) {
        List<Integer> indexes = new ArrayList<Integer>();
        OptionItem view;
        for (int i = 0; i < getChildCount(); ++i) {
            View item = getChildAt(i);
            if (item instanceof OptionItem) {
                view = (OptionItem) item;
                if (view.isChecked()) {
                    Integer index = (Integer) view.getTag();
                    indexes.add(index);
                }
            }
        }
        int[] results = CollectionUtils.toIntArray(indexes);
        results = UniAnswerUtils.normalize(results);
        return results;
    }

    @Override
    protected OptionItem.OptionType getOptionType() {
        return OptionItem.OptionType.MULTI;
    }

}
