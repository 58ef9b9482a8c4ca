/*
 * Single-choice OptionPanel that keeps at most one option checked and reports the selection to the
 * delegate as an array of child indexes. When an option becomes checked, getSingleSelection
 * unchecks every other checked item and returns that option's index. Unchecking reports an empty
 * array. With disableAll, items are disabled and get no listener.
 */
package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.business.question.data.OptionType;

import unnamed.AnswerFormatter;

public class SingleOptionPanel extends OptionPanel {
    public SingleOptionPanel(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
    }

    public SingleOptionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleOptionPanel(Context context) {
        super(context);
    }

    @Override
    protected void setupOptionItem(final OptionItem optionItem, final int i, boolean disableAll) {
        super.setupOptionItem(optionItem, i, disableAll);
        if (disableAll) {
            optionItem.setEnabled(false);
        } else {
            // Each check change sends the full answer to the delegate: one index on check, an
            // empty array on uncheck.
            optionItem.setOnCheckStateChangeListener(new OptionItem.OnCheckStateChangeListener() {
                @Override
                public void onCheckStateChanged(boolean isChecked) {
                    if (isChecked) {
                        delegate.onAnswerChanged(getSingleSelection(optionItem));
                    } else {
                        delegate.onAnswerChanged(new int[0]);
                    }
                }

                @Override
                public void onClicked() {
                    // Clicks are forwarded to the panel's own onOptionClicked handling.
                    SingleOptionPanel.this.onOptionClicked();
                }
            });
        }
    }

    @Override
    protected OptionType getOptionType() {
        return OptionType.SINGLE;
    }

    /**
     * The index is this item's child position in the panel, counting every child view, so it
     * equals the option number only when options are the panel's leading children. For example,
     * with children [A, B, C] and B just checked, A and C are unchecked and {1} is returned. If
     * optionItem itself is not checked, the result is empty.
     */
    public int[] getSingleSelection(OptionItem optionItem) {
        int correctId = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof OptionItem) {
                OptionItem item = (OptionItem) view;
                if (item.isChecked()) {
                    if (item == optionItem) {
                        correctId = i;
                    } else {
                        item.setChecked(false);
                    }
                }
            }
        }

        if (correctId == -1) {
            return new int[0];
        } else {
            return new int[]{correctId};
        }
    }

    @Override
    protected String formatOption(int id, String option) {
        return AnswerFormatter.formatSingleOption(id, option);
    }
}
