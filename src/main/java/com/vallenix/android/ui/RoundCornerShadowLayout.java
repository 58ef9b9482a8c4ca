package com.vallenix.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.vallenix.android.servant.R;

/**
 * FrameLayout on a rounded card: it draws a rounded fill with a soft shadow behind its children and
 * clips the children to the rounded shape. The shape is inset by the shadow's blur radius and
 * offset so the shadow stays inside the bounds.
 */
public class RoundCornerShadowLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path clipPath = new Path();
    private float radius;
    private int fillColor;
    private int shadowColor;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;

    public RoundCornerShadowLayout(Context context) {
        this(context, null);
    }

    public RoundCornerShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerShadowLayout, defStyleAttr, 0);
        radius = a.getDimension(R.styleable.RoundCornerShadowLayout_roundRadius, 8 * density);
        fillColor = a.getColor(R.styleable.RoundCornerShadowLayout_roundFillColor, 0xFFFFFFFF);
        shadowColor = a.getColor(R.styleable.RoundCornerShadowLayout_roundShadowColor, 0x1A000000);
        shadowRadius = a.getDimension(R.styleable.RoundCornerShadowLayout_roundShadowRadius, 0);
        shadowDx = a.getDimension(R.styleable.RoundCornerShadowLayout_roundShadowDx, 0);
        shadowDy = a.getDimension(R.styleable.RoundCornerShadowLayout_roundShadowDy, 0);
        a.recycle();
        if (shadowRadius > 0) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    public void setCornerRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setFillColor(int color) {
        this.fillColor = color;
        invalidate();
    }

    public void setShadow(float radius, float dx, float dy, int color) {
        this.shadowRadius = radius;
        this.shadowDx = dx;
        this.shadowDy = dy;
        this.shadowColor = color;
        setLayerType(radius > 0 ? LAYER_TYPE_SOFTWARE : LAYER_TYPE_NONE, null);
        invalidate();
    }

    private void computeRect() {
        rect.set(shadowRadius + Math.max(0, -shadowDx), shadowRadius + Math.max(0, -shadowDy),
                getWidth() - shadowRadius - Math.max(0, shadowDx), getHeight() - shadowRadius - Math.max(0, shadowDy));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        computeRect();
        paint.setColor(fillColor);
        if (shadowRadius > 0) {
            paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        } else {
            paint.clearShadowLayer();
        }
        canvas.drawRoundRect(rect, radius, radius, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        computeRect();
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
