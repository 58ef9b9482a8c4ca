/*
 * Inflates a fixed layout into this linear layout during init and looks up its left line, centre
 * image and right line views. It also records the intrinsic width of the centre image's background
 * drawable. The two static sizes are computed once, when the class loads.
 */
package com.vallenix.android.uni.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.live.puzzle.R;

import unnamed.AppHolder;
import unnamed.ViewHelper;

public class DialogTopLine extends FbLinearLayout {
    private static final int lineStrokeWidth = ViewHelper.toPixels(5) + 1;
    /**
     * Evaluated at class load, so AppHolder must already hold a context before DialogTopLine is
     * first referenced.
     */
    private static final int lineHeight = AppHolder.getInstance().getContext().getResources().getDimensionPixelSize(2131165370);
    private View leftLine;
    private ImageView centerImage;
    private View rightLine;
    
    private int imageWidth;
    
    public DialogTopLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DialogTopLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogTopLine(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(2131493831, this, true);
        leftLine = findViewById(R.id.left_line);
        centerImage = (ImageView) findViewById(R.id.center_image);
        rightLine = findViewById(R.id.right_line);
        // The inflated layout must give the centre image a background, since its intrinsic width
        // is read here.
        imageWidth = centerImage.getBackground().getIntrinsicWidth();
    }
}
