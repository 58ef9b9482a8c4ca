/*
 * An ImageView that, after normal measuring, can derive one side from the other using a ratio of
 * width to height. Fit type 1 derives the height from the width, type 2 derives the width from the
 * height, and any other value keeps the normal size. Both settings come from XML attributes or
 * from the setters.
 */
package com.vallenix.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.vallenix.android.servant.R;

public class FitRatioImageView extends ImageView {
    /**
     * Width divided by height. At 1.5, a view 300 wide becomes 200 high under type 1, and one 120
     * high becomes 180 wide under type 2.
     */
    private float ratio = 1f;
    private int fitType = 0;

    public FitRatioImageView(Context context) {
        super(context);
    }

    public FitRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public FitRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.FitRatioImageView, 0, 0);
        fitType = array.getInt(R.styleable.FitRatioImageView_fitType, 0);
        ratio = array.getFloat(R.styleable.FitRatioImageView_imageRatio, 1f);
        array.recycle();
    }

    /**
     * Both setters only store the value, which is used at the next measure pass.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setFitType(int fitType) {
        this.fitType = fitType;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // 1: 按宽度计算高度；2: 按高度计算宽度
        if (1 == fitType) {
            // The cast truncates, so a width of 100 with ratio 3 gives 33. A ratio of zero makes
            // the quotient infinite, and the cast then yields Integer.MAX_VALUE.
            height = (int) (width / ratio);
        } else if (2 == fitType) {
            width = (int) (height * ratio);
        }
        setMeasuredDimension(width, height);
    }
}
