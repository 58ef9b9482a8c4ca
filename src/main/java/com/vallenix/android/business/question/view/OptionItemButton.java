package com.vallenix.android.business.question.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckedTextView;

import com.vallenix.android.business.question.data.OptionType;
import com.vallenix.android.servant.R;

/**
 * One option's round button, lettered A, B, C...: chosen or not while answering
 * ({@link #render}), and after the answer the correct option checked, a wrongly chosen one marked
 * ({@link #renderResult}).
 */
public class OptionItemButton extends CheckedTextView {
    public OptionType type;
    public int index;
    private boolean wrong;

    public OptionItemButton(Context context) {
        this(context, null);
    }

    public OptionItemButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** While answering: {@code checked} is the user's choice; an excluded option is drawn so. */
    public void render(OptionType type, int index, boolean checked, boolean excluded) {
        this.type = type;
        this.index = index;
        this.wrong = false;
        setChecked(checked);
        update(excluded && !checked);
    }

    /** After the answer: the correct option is checked; one chosen but not correct is wrong. */
    public void renderResult(OptionType type, int index, boolean selected, boolean correct) {
        this.type = type;
        this.index = index;
        this.wrong = selected && !correct;
        setChecked(correct);
        update(false);
    }

    private void update(boolean excluded) {
        boolean multi = type == OptionType.MULTI;
        int background;
        if (excluded) {
            background = multi ? R.drawable.option_btn_multi_excluded : R.drawable.option_btn_single_excluded;
        } else if (wrong) {
            background = multi ? R.drawable.option_btn_multi_wrong : R.drawable.option_btn_wrong;
        } else if (isEnabled()) {
            background = multi ? (isChecked() ? R.drawable.option_btn_multi_checked : R.drawable.option_btn_multi_normal)
                    : (isChecked() ? R.drawable.option_btn_single_checked : R.drawable.option_btn_single_normal);
        } else {
            background = multi ? (isChecked() ? R.drawable.option_btn_multi_disable_checked : R.drawable.option_btn_multi_disable)
                    : (isChecked() ? R.drawable.option_btn_single_disable_checked : R.drawable.option_btn_single_disable);
        }
        setBackgroundResource(background);
        setText(String.valueOf((char) ('A' + index)));
        int color = isChecked() || wrong ? R.color.white_default
                : isEnabled() ? R.color.blue_default : R.color.text_gray_light;
        setTextColor(getResources().getColor(color));
    }
}
