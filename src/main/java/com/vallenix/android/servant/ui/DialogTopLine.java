/*
 * Draws a dialog's top divider from three inflated pieces: a left line, a center image and a right
 * line. renderCenter sizes the left line so the center image lands at a given x, and marginTop
 * gives the offset from the bar height to the center image's height.
 */
package com.vallenix.android.servant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.constant.UIConst;

/**
 * 对话框顶部分割线
 */
public class DialogTopLine extends FbLinearLayout {
    private View leftLine;
    private ImageView centerLine;
    private View rightLine;

    private int centerWidth;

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
    protected void init(Context context, LayoutInflater inflater,
                        AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_dialog_top_line, this, true);
        leftLine = findViewById(R.id.image_line_left);
        centerLine = (ImageView) findViewById(R.id.image_line_center);
        rightLine = findViewById(R.id.image_line_right);
        // Read from the center image's background drawable, so the layout must give it one.
        centerWidth = centerLine.getBackground().getIntrinsicWidth();
    }

    public int marginTop() {
        // The bar height minus the center image's intrinsic height.
        return UIConst.HEIGHT_BAR - centerLine.getBackground().getIntrinsicHeight();
    }

    public void renderCenter(int centerX) {
        LinearLayout.LayoutParams params = (LayoutParams) leftLine
                .getLayoutParams();
        params.width = centerX - centerWidth / 2;
        leftLine.setLayoutParams(params);
    }
}
