package com.vallenix.android.moment.blockeditor;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The text box a post is written in; mentions ("@") go in at the cursor. */
public class BlockEditText extends AppCompatEditText {

    public BlockEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts text in where the cursor is (at the end when there is none). */
    public void insertAtCursor(CharSequence text) {
        int at = getSelectionStart() >= 0 ? getSelectionStart() : length();
        getText().insert(at, text);
    }
}
