package com.vallenix.android.ui.shadow;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain shape (a background block) with round corners and a shadow under it; its fill and border
 * are set in code.
 */
public class ShadowView extends View {

    private int fillColor;
    private int strokeWidth;
    private int strokeColor;

    public ShadowView(Context context) {
        this(context, null);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ShadowOutline.apply(this);
    }

    public void setFillColor(int color) {
        fillColor = color;
        updateShape();
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
        updateShape();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        updateShape();
    }

    /**
     * The shadow under the shape: its colour, blur radius, offset and spread, in pixels; a radius of
     * 0 draws none.
     */
    public void setShadow(int color, int radius, int dx, int dy, int spread) {
        setElevation(radius);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            setOutlineSpotShadowColor(color);
        }
    }

    private void updateShape() {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(ShadowOutline.CORNER_DP * getResources().getDisplayMetrics().density);
        shape.setColor(fillColor);
        shape.setStroke(strokeWidth, strokeColor);
        setBackground(shape);
    }
}
