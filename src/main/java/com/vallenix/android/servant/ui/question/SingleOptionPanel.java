/*
 * Single-choice option panel: checking one option unchecks any other checked option. The delegate
 * is told the new answer on every change, either one child index or an empty array. An optional
 * OnCheckedListener is also told when an option becomes checked.
 */
package com.vallenix.android.servant.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.servant.util.UniAnswerUtils;

public class SingleOptionPanel extends OptionPanel {

    /** Told when the user checks an option (the flat question pager then moves on). */
    public interface OnCheckedListener {
        void onChecked();
    }

    private OnCheckedListener onCheckedListener;

    public SingleOptionPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SingleOptionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleOptionPanel(Context context) {
        super(context);
    }

    @Override
    protected void initView(final OptionItem view, final int optionIndex, final boolean disable) {
        super.initView(view, optionIndex, disable);

        if (disable) {
            view.setEnabled(false);
        } else {
            view.setOnCheckStateChangeListener(new OptionItem.OnCheckStateChangeListener() {
                @Override
                public void onCheckStateChange(boolean isAnswer) {
                    if (isAnswer) {
                        delegate.onAnswerChange(getAnswers(view));
                        if (onCheckedListener != null) {
                            onCheckedListener.onChecked();
                        }
                    } else {
                        delegate.onAnswerChange(new int[0]);
                    }
                }

                @Override
                public void onExcludeStateChange() {
                    saveExcludes();
                }
            });
        }
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.onCheckedListener = listener;
    }

    @Override
    protected OptionItem.OptionType getOptionType() {
        return OptionItem.OptionType.SINGLE;
    }

    @Override
    public int[] getAnswers(OptionItem clicked) {
        /*
         * 只读取一遍。
         * 保存选中的view，以及把所有选中但不是clicked的view都设置为非选中。
         */
        int selected = -1;
        for (int i=0; i<getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child instanceof OptionItem) {
                OptionItem itemView = (OptionItem) child;
                if (itemView.isChecked()) {
                    if (itemView == clicked) {
                        selected = i;
                    } else {
                        itemView.setChecked(false);
                    }
                }
            }
        }

        // The clicked item was not checked, or is not a child, so no answer is selected.
        if (selected == -1) {
            return new int[0];
        }

        return new int[] {selected};
    }

    @Override
    protected String normalizeOptionText(int i, String text) {
        return UniAnswerUtils.normalizeChoiceOptionText(i, text);
    }

}
