package com.vallenix.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import com.vallenix.android.servant.R;

/**
 * Text button drawn on a rounded rectangle: a fill colour or a horizontal gradient, an optional
 * border and an optional shadow. The setters return the button so they can be chained.
 * Several callers name the same setting differently: fill = bg = solid = button = round
 * background colour, border = stroke, radius = corner radius.
 */
public class RoundCornerButton extends TextView {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private float radius;
    private int fillColor;
    private int borderColor;
    private float borderWidth;
    private int[] gradientColors;
    private float gradientAngle;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private int shadowColor;

    public RoundCornerButton(Context context) {
        this(context, null);
    }

    public RoundCornerButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerButton, defStyleAttr, 0);
        radius = a.getDimension(R.styleable.RoundCornerButton_roundRadius, 0);
        fillColor = a.getColor(R.styleable.RoundCornerButton_roundFillColor, 0);
        borderColor = a.getColor(R.styleable.RoundCornerButton_roundBorderColor, 0);
        borderWidth = a.getDimension(R.styleable.RoundCornerButton_roundBorderWidth, 0);
        if (a.hasValue(R.styleable.RoundCornerButton_roundGradientStartColor)
                && a.hasValue(R.styleable.RoundCornerButton_roundGradientEndColor)) {
            gradientColors = new int[]{a.getColor(R.styleable.RoundCornerButton_roundGradientStartColor, 0),
                    a.getColor(R.styleable.RoundCornerButton_roundGradientEndColor, 0)};
        }
        shadowColor = a.getColor(R.styleable.RoundCornerButton_roundShadowColor, 0);
        shadowRadius = a.getDimension(R.styleable.RoundCornerButton_roundShadowRadius, 0);
        shadowDx = a.getDimension(R.styleable.RoundCornerButton_roundShadowDx, 0);
        shadowDy = a.getDimension(R.styleable.RoundCornerButton_roundShadowDy, 0);
        a.recycle();
        updateLayerType();
    }

    public RoundCornerButton setCornerRadius(float radius) {
        this.radius = radius;
        updateOutline();
        invalidate();
        return this;
    }

    public RoundCornerButton setRadius(float radius) {
        return setCornerRadius(radius);
    }

    /** Plain fill; replaces a gradient. */
    public RoundCornerButton setFillColor(int color) {
        this.fillColor = color;
        this.gradientColors = null;
        invalidate();
        return this;
    }

    public RoundCornerButton setBgColor(int color) {
        return setFillColor(color);
    }

    public RoundCornerButton setSolidColor(int color) {
        return setFillColor(color);
    }

    public RoundCornerButton setButtonColor(int color) {
        return setFillColor(color);
    }

    public RoundCornerButton setRoundBackgroundColor(int color) {
        return setFillColor(color);
    }

    public RoundCornerButton setBorderColor(int color) {
        this.borderColor = color;
        invalidate();
        return this;
    }

    public RoundCornerButton setStrokeColor(int color) {
        return setBorderColor(color);
    }

    public RoundCornerButton setBorderWidth(float width) {
        this.borderWidth = width;
        invalidate();
        return this;
    }

    public RoundCornerButton setStrokeWidth(float width) {
        return setBorderWidth(width);
    }

    /**
     * Fills with a gradient from startColor to endColor; angle in degrees, 0 runs left to right,
     * 90 top to bottom.
     */
    public RoundCornerButton setGradientColors(int startColor, int endColor, int angle) {
        this.gradientColors = new int[]{startColor, endColor};
        this.gradientAngle = angle;
        invalidate();
        return this;
    }

    public RoundCornerButton setGradient(int startColor, int endColor, int angle) {
        return setGradientColors(startColor, endColor, angle);
    }

    /** A left-to-right gradient fill from startColor to endColor with a soft shadow of shadowColor under it. */
    public RoundCornerButton setColors(int startColor, int endColor, int shadowColor) {
        setGradientColors(startColor, endColor, 0);
        float density = getResources().getDisplayMetrics().density;
        return setShadow(3 * density, 0, density, 0, shadowColor);
    }

    /**
     * Shadow under the shape: blur radius, offset (dx, dy), elevation (a platform shadow outside
     * the bounds) and colour. The shape is inset to leave room for the blurred shadow. All zero
     * removes it.
     */
    public RoundCornerButton setShadow(float radius, float dx, float dy, float elevation, int color) {
        this.shadowRadius = radius;
        this.shadowDx = dx;
        this.shadowDy = dy;
        this.shadowColor = color;
        setElevation(elevation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setOutlineAmbientShadowColor(color);
            setOutlineSpotShadowColor(color);
        }
        updateOutline();
        updateLayerType();
        invalidate();
        return this;
    }

    private boolean shadowShown() {
        return shadowRadius > 0 && (shadowColor >>> 24) != 0;
    }

    private void updateLayerType() {
        // Blurred shadow layers need software drawing.
        setLayerType(shadowShown() ? View.LAYER_TYPE_SOFTWARE : View.LAYER_TYPE_NONE, null);
    }

    private void updateOutline() {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                computeRect();
                outline.setRoundRect((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom,
                        Math.min(radius, Math.min(rect.width(), rect.height()) / 2));
            }
        });
    }

    private void computeRect() {
        float inset = shadowShown() ? shadowRadius : 0;
        rect.set(inset + Math.max(0, -shadowDx), inset + Math.max(0, -shadowDy),
                getWidth() - inset - Math.max(0, shadowDx), getHeight() - inset - Math.max(0, shadowDy));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        computeRect();
        if (rect.width() > 0 && rect.height() > 0) {
            float r = Math.min(radius, Math.min(rect.width(), rect.height()) / 2);
            if (gradientColors != null) {
                double rad = Math.toRadians(gradientAngle);
                float cx = rect.centerX();
                float cy = rect.centerY();
                float hw = (float) (Math.cos(rad) * rect.width() / 2);
                float hh = (float) (Math.sin(rad) * rect.height() / 2);
                fillPaint.setShader(new LinearGradient(cx - hw, cy - hh, cx + hw, cy + hh,
                        gradientColors, null, Shader.TileMode.CLAMP));
                fillPaint.setColor(0xFF000000);
            } else {
                fillPaint.setShader(null);
                fillPaint.setColor(fillColor);
            }
            if (shadowShown()) {
                fillPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            } else {
                fillPaint.clearShadowLayer();
            }
            if (gradientColors != null || (fillColor >>> 24) != 0 || shadowShown()) {
                canvas.drawRoundRect(rect, r, r, fillPaint);
            }
            if (borderWidth > 0 && (borderColor >>> 24) != 0) {
                borderPaint.setColor(borderColor);
                borderPaint.setStrokeWidth(borderWidth);
                float half = borderWidth / 2;
                RectF borderRect = new RectF(rect.left + half, rect.top + half, rect.right - half, rect.bottom - half);
                canvas.drawRoundRect(borderRect, Math.max(0, r - half), Math.max(0, r - half), borderPaint);
            }
        }
        super.onDraw(canvas);
    }
}
