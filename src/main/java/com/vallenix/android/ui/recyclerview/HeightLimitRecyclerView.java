package com.vallenix.android.ui.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.R;

public class HeightLimitRecyclerView extends RecyclerView {

    private int maxHeight = 0;

    public HeightLimitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Reads android:maxHeight; when it is absent, 0 is kept, which means no limit.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.HeightLimitRecyclerView);
        maxHeight = array.getDimensionPixelSize(R.styleable.HeightLimitRecyclerView_android_maxHeight, maxHeight);
        array.recycle();
    }

    public HeightLimitRecyclerView(Context context) {
        this(context, null);
    }

    public HeightLimitRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setMaxHeight(int height) {
        // Only a new cap requests a layout (applied on the next measure): a caller setting it on each
        // layout pass would otherwise lay out again on every frame.
        if (maxHeight == height) return;
        maxHeight = height;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        // Clamps after the normal measure and only ever shrinks. Measured 900 with a limit of 600
        // gives 600. Zero or negative disables the cap.
        if (maxHeight > 0) {
            int height = Math.min(getMeasuredHeight(), maxHeight);
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }
}
