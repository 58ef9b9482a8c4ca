/*
 * A single-line TextView that shortens its middle text to fit the measured width. setText stores
 * the start, middle and end parts separately, and onMeasure rebuilds the full string from them. If
 * the string is wider than the measured width, onMeasure keeps the start and end whole and trims
 * the middle with StringUtils.forceEllipsizeEnd. If the string fits again, the full text is
 * restored. Trimming only changes the displayed text, never the stored parts.
 */
package com.vallenix.android.servant.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.util.StringUtils;

/**
 * 如果当前文本显示一行显示不下，则自动使用省略号显示。
 * 
 */
public class SingleLineTextView extends TextView {

    /**
     * The prefix and suffix, which are never trimmed. They are null when set through
     * setText(String) until onMeasure replaces them with empty strings.
     */
    private String start;
    private String end;
    private String text;

    public SingleLineTextView(Context context) {
        super(context);
        init();
    }

    public SingleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SingleLineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setSingleLine(true);
    }

    /**
     * This overloads TextView's setText(CharSequence) rather than overriding it. Text set through
     * the CharSequence method is not recorded, and in that case onMeasure falls back to getText().
     */
    public void setText(String text) {
        super.setText(text);
        // 记录初始文本
        this.start = null;
        this.text = text;
        this.end = null;
    }

    public void setText(String start, String text, String end) {
        super.setText(start + text + end);
        // 记录初始文本
        this.start = start;
        this.text = text;
        this.end = end;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int finalWidth = getMeasuredWidth();
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width sets no limit, so no trimming is tried.
        if (widthMode == View.MeasureSpec.AT_MOST || widthMode == View.MeasureSpec.EXACTLY) {
            Paint paint = getPaint();
            String text = this.text == null ? getText().toString()
                    : (start == null ? "" : start) + this.text + (end == null ? "" : end);
            float singleLineWidth = paint.measureText(text);
            // If the full string fits the size in the spec but a trimmed version is showing, for
            // example after the view grows wider, the full string is put back and measured again.
            if (singleLineWidth <= View.MeasureSpec.getSize(widthMeasureSpec)) {
                if (!text.equals(getText().toString())) {
                    super.setText(text);
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (singleLineWidth > finalWidth) {
                if (start == null) {
                    start = "";
                }
                if (end == null) {
                    end = "";
                }
                float startWidth = paint.measureText(start);
                float endWidth = paint.measureText(end);
                float fontSize = paint.getTextSize();
                // The room left for the middle part. For example, with finalWidth 300, start 40
                // and end 60, the middle gets 200 px.
                float width = finalWidth - startWidth - endWidth;
                // If less than one font size of room is left, the view shows nothing rather than a
                // fragment.
                if (Float.compare(width, fontSize) >= 0) {
                    String subText = StringUtils.forceEllipsizeEnd(this.text, finalWidth - startWidth - endWidth,
                            fontSize);
                    // 只更新显示，保留初始文本
                    super.setText(start + subText + end);
                } else {
                    super.setText("");
                }
            }
        }
    }
}
