package com.vallenix.android.uni.feature.mkds.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/** The input of a position's code: tells each change of the text, and can show the code as invalid (red). */
public class MkdsPositionEditText extends EditText {

    /** Hears the code as typed. */
    public interface TextChangedListener {
        void onTextChanged(String text);
    }

    private TextChangedListener textChangedListener;
    private final int normalColor;

    public MkdsPositionEditText(Context context) {
        this(context, null);
    }

    public MkdsPositionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalColor = getCurrentTextColor();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setTextColor(normalColor);
                if (textChangedListener != null) {
                    textChangedListener.onTextChanged(s.toString());
                }
            }
        });
    }

    public void setTextChangedListener(TextChangedListener listener) {
        this.textChangedListener = listener;
    }

    /** Shows the code as invalid until it changes. */
    public void markInvalid() {
        setTextColor(Color.RED);
    }
}
