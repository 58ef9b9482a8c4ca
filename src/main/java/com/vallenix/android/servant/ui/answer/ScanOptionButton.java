/*
 * Checkable option button for the scan-answer grid. A click toggles it, redraws the background and
 * reports the new state to an optional listener. `render` sets the index, the type, a letter label
 * and the starting check state. The background selector depends on the type and, for true/false,
 * on the index. `setChoose` changes the state from code and redraws, without calling the listener.
 */
package com.vallenix.android.servant.ui.answer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;

import com.vallenix.android.servant.R;
import com.vallenix.android.servant.ui.question.OptionItem.OptionType;

public class ScanOptionButton extends CheckedTextView{

    private OptionType type;
    private int index;
    private OnCheckedChangeListener onCheckedChangeListener;

    public ScanOptionButton(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ScanOptionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScanOptionButton(Context context) {
        super(context);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        // Text is centred and coloured from a colour state list.
        setTextColor(getResources().getColorStateList(R.color.question_option_button));
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                toggle();
                // The background is redrawn after the toggle so it matches the new check state.
                updateBackground();
                // The listener is optional; a button that has none still toggles.
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(ScanOptionButton.this, isChecked());
                }
            }
        });
    }

    public void render(int index, OptionType type, boolean choose) {
        this.index = index;
        setType(type);
        if (type != OptionType.TRUE_OR_FALSE) {
            // Choice buttons are labelled by index, 0 as "A" and 3 as "D". True/false buttons get
            // no text and rely on their background instead.
            setLabel(String.valueOf((char)(index + 'A')));
        }
        setChoose(choose);
    }

    private ScanOptionButton setLabel(String label) {
        this.setText(label);
        return this;
    }

    private ScanOptionButton setType(OptionType type) {
        this.type = type;
        // The background depends on both type and index, so `render` sets `index` before calling
        // this.
        updateBackground();
        return this;
    }

    public void setChoose(boolean isChoose) {
        // Bypasses the click listener, so the change-state callback is not called.
        super.setChecked(isChoose);
        updateBackground();
    }

    private void updateBackground() {
        // Stays 0 while `type` is null, e.g. before `render`, and `setBackgroundResource(0)` then
        // removes the background.
        int backgroundId = 0;
        if (type == OptionType.MULTI) {
            backgroundId = R.drawable.selector_option_btn_multi_scan;
        } else if (type == OptionType.SINGLE) {
            backgroundId = R.drawable.selector_option_btn_single_scan;
        } else if (type == OptionType.TRUE_OR_FALSE) {
            // Index 0 is drawn as "true" and any other index as "false".
            if (index == 0) {
                backgroundId = R.drawable.selector_option_btn_true_scan;
            } else {
                backgroundId = R.drawable.selector_option_btn_false_scan;
            }
        }
        setBackgroundResource(backgroundId);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public static interface OnCheckedChangeListener {
        void onCheckedChanged(ScanOptionButton view, boolean isCheck);
    }

}
