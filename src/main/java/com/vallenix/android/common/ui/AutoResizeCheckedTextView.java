/*
 * A checked text view that, after its text changes, finds on the next draw the largest text size
 * that fits inside the padded view area, within a minimum and maximum. setText raises a flag, and
 * onDraw then runs a binary search in resizeText using a private copy of the view's paint. The
 * result is applied in pixels with setTextSize. Height is checked with a StaticLayout built with
 * the line spacing last passed to setLineSpacing, unless limitWidthOnly makes width the only
 * limit.
 */
package com.vallenix.android.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CheckedTextView;
import android.widget.TextView;

import unnamed.R;

/**
 * Specialized {@link CheckedTextView} that automatically resizes the text
 * to fit perfectly within the view.
 */
public class AutoResizeCheckedTextView extends CheckedTextView {

    // Adjustable parameters
    private float minTextSize;
    /**
     * The size bounds are in pixels, because getDimension converts the XML values to pixels.
     */
    private float maxTextSize;
    private boolean limitWidthOnly;
    private TextPaint paint;
    /**
     * These copies of the setLineSpacing values let getTextHeight lay out lines the same way the
     * view does.
     */
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;
    /**
     * setText sets this and a completed resize clears it, so the search runs once per text change.
     */
    private boolean needsResize = false;

    public AutoResizeCheckedTextView(Context context) {
        super(context);

        initAttributes(context, null);
    }

    public AutoResizeCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    public AutoResizeCheckedTextView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        paint = new TextPaint();
        if (attrs == null) {
            // Without attributes limitWidthOnly stays false, so the height limit applies too.
            maxTextSize = 1000.0f;
            minTextSize = 5.0f;
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoResizeCheckedTextView, 0, 0);
        maxTextSize = a.getDimension(R.styleable.AutoResizeCheckedTextView_maxFontSize, 1000.0f);
        minTextSize = a.getDimension(R.styleable.AutoResizeCheckedTextView_minFontSize, 5.0f);
        limitWidthOnly = a.getBoolean(R.styleable.AutoResizeCheckedTextView_limitWidthOnly, false);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needsResize) {
            // This runs before super.onDraw, so the same pass draws at the chosen size.
            resizeText(getText().toString(), getMeasuredWidth(), getMeasuredHeight());
        }
        super.onDraw(canvas);
    }

    private void resizeText(String text, int width, int height) {
        // An unmeasured view returns here with needsResize still true, so the next draw retries.
        if (width <= 0 || height <= 0) {
            return;
        }

        int availableWidth = width - getPaddingLeft() - getPaddingRight();
        int availableHeight = height - getPaddingTop() - getPaddingBottom();
        // Copies the view's typeface and other paint settings into the private paint, so measuring
        // never changes the paint used for drawing.
        paint.set(getPaint());
        float oldTextSize = minTextSize;
        float textSize = maxTextSize;

        // Binary search for the largest text size that still fits
        while (oldTextSize <= textSize) {
            // oldTextSize only moves up on a fit, so oldTextSize - 1 is the last fitting middle
            // when any middle fits; otherwise the minimum is used. For example, with min 10 and
            // max 20: 15 fits, giving 16; 18 fails, giving
            // 17; 16.5 fits, giving 17.5; the loop stops and the size becomes 16.5.
            float middle = (textSize + oldTextSize) / 2;
            paint.setTextSize(middle);
            // The width is measured as a single unwrapped line and truncated to int.
            int textWidth = (int) paint.measureText(text);
            int textHeight = getTextHeight(text, availableWidth);

            // The comparison is strict, so text exactly filling the available width counts as not
            // fitting.
            if (textWidth < availableWidth && (limitWidthOnly || textHeight < availableHeight)) {
                oldTextSize = middle + 1;
            } else {
                textSize = middle - 1;
            }
        }
        // Math.max keeps the result at or above the minimum even when no tried size fits.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(minTextSize, oldTextSize - 1));
        needsResize = false;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        needsResize = true;
    }

    private int getTextHeight(CharSequence source, int width) {
        // Wraps at the padded width and includes font padding, matching how the view itself lays
        // out multi-line text.
        StaticLayout staticLayout = new StaticLayout(source, paint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);
        return staticLayout.getHeight();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        // The arguments arrive as (add, mult), so each is stored in its matching field for
        // getTextHeight.
        super.setLineSpacing(add, mult);
        lineSpacingMultiplier = mult;
        lineSpacingExtra = add;
    }

}
