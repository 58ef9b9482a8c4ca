/*
 * Gives a host view a ShadowDrawable with a background color or gradient, a border, corner radii
 * and a box shadow. Attributes from the ShadowLayout styleable fill the fields, and the drawable
 * is built once from them. Each setter then updates both the field and the drawable and posts an
 * invalidate. draw() stretches the drawable past the view's bounds by the shadow's extent, and
 * updateParentClip turns off the parent's clipping so that overflow stays visible.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.app.ui.R;

public class ShadowLayoutHelper implements ShadowStyleable {

    public int bgColor;//背景色
    public int borderColor;//边框色

    public int borderWidth;//边框厚度

    public int startColor;//渐变色起始色
    public int endColor;//渐变色终止色
    public int angle;//渐变色角度

    /**
     * A corner value of -1 means that corner uses this default radius.
     */
    public int radius;//默认圆角
    public int radiusLeftTop = -1;//左上角圆角
    public int radiusRightTop = -1;//右上角圆角
    public int radiusLeftBottom = -1;//左下角圆角
    public int radiusRightBottom = -1;//右下角圆角


    public float shadowSpreadRadius;
    public float shadowBlurRadius;
    public float shadowDx;
    public float shadowDy;
    public int shadowColor;

    public final View view;

    public ShadowDrawable shadowDrawable;


    public ShadowLayoutHelper(View view, Context context, AttributeSet attrs) {
        this.view = view;
        // The parent is usually unknown at construction, so clipping is switched off once the view
        // is attached.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                updateParentClip();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        // A view with no background gets a transparent one; an existing background is left alone.
        if (view.getBackground() == null) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        // Attributes must be read first, because createShadowDrawable builds from these fields.
        initAttributes(context, attrs);
        createShadowDrawable();
    }


    @Override
    public ShadowStyleable setShadow(int blurRadius, int spreadRadius, int dx, int dy, int color) {
        shadowBlurRadius = blurRadius;
        shadowSpreadRadius = spreadRadius;
        shadowDx = dx;
        shadowDy = dy;
        this.shadowColor = color;
        shadowDrawable.setShadow(shadowBlurRadius, spreadRadius, shadowDx, shadowDy, shadowColor);
        // A shadow added after attach needs the parent's clipping turned off too; updateParentClip
        // never turns it back on.
        updateParentClip();
        view.postInvalidate();
        return this;
    }

    @Override
    public ShadowStyleable setRadius(int radius) {
        this.radius = radius;
        // Clears the per-corner overrides so one radius applies to all four corners.
        radiusLeftTop = radiusRightTop = radiusRightBottom = radiusLeftBottom = -1;
        shadowDrawable.setRadius(radius);
        view.postInvalidate();
        return this;
    }

    @Override
    public ShadowStyleable setBgColor(int color) {
        this.bgColor = color;
        shadowDrawable.setBgColor(bgColor);
        view.postInvalidate();
        return this;
    }

    @Override
    public ShadowStyleable setBorderColor(int color) {
        borderColor = color;
        shadowDrawable.setBorderColor(color);
        view.postInvalidate();
        return this;
    }

    @Override
    public ShadowStyleable setBorderWidth(int width) {
        borderWidth = width;
        shadowDrawable.setBorderWidth(borderWidth);
        view.postInvalidate();
        return this;
    }

    public ShadowStyleable setGradient(final int startColor, final int endColor, final int angle) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.angle = angle;
        shadowDrawable.setGradient(startColor, endColor, angle);
        view.postInvalidate();
        return this;
    }

    public void draw(Canvas canvas) {
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        // Shadow extent per side: with spread 4, blur 6 and dx 2, shadowLeft is 12, so on a
        // 100-pixel-wide view the drawable spans -12 to 112. The offset widens both sides equally.
        int shadowLeft = Math.round(shadowSpreadRadius + shadowBlurRadius + shadowDx);
        int shadowTop = Math.round(shadowSpreadRadius + shadowBlurRadius + shadowDy);
        shadowDrawable.setBounds(-shadowLeft, -shadowTop, w + shadowLeft, h + shadowTop);
        shadowDrawable.draw(canvas);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // Every value read here must come before recycle(), after which the TypedArray may not be
        // used.
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);

        radius = attr.getDimensionPixelSize(R.styleable.ShadowLayout_radius, 0);
        // Unset corner attributes keep -1, so createShadowDrawable falls back to radius for them.
        radiusLeftTop = attr.getDimensionPixelSize(R.styleable.ShadowLayout_radiusLeftTop, -1);
        radiusRightTop = attr.getDimensionPixelSize(R.styleable.ShadowLayout_radiusRightTop, -1);
        radiusRightBottom = attr.getDimensionPixelSize(R.styleable.ShadowLayout_radiusRightBottom, -1);
        radiusLeftBottom = attr.getDimensionPixelSize(R.styleable.ShadowLayout_radiusLeftBottom, -1);

        bgColor = attr.getColor(R.styleable.ShadowLayout_bgColor, 0);
        borderColor = attr.getColor(R.styleable.ShadowLayout_borderColor, 0);
        borderWidth = attr.getDimensionPixelSize(R.styleable.ShadowLayout_borderWidth, 0);
        startColor = attr.getColor(R.styleable.ShadowLayout_startColor, 0);
        endColor = attr.getColor(R.styleable.ShadowLayout_endColor, 0);
        angle = attr.getInteger(R.styleable.ShadowLayout_angle, 0);

        shadowBlurRadius = attr.getDimensionPixelSize(R.styleable.ShadowLayout_shadowBlurRadius, 0);
        shadowSpreadRadius = attr.getDimensionPixelSize(R.styleable.ShadowLayout_shadowSpreadRadius, 0);
        shadowColor = attr.getColor(R.styleable.ShadowLayout_shadowColor, 0);
        shadowDx = attr.getDimensionPixelSize(R.styleable.ShadowLayout_shadowDx, 0);
        shadowDy = attr.getDimensionPixelSize(R.styleable.ShadowLayout_shadowDy, 0);

        attr.recycle();
    }

    public final void createShadowDrawable() {
        // Builds only once; later changes go through the setters.
        if (null == shadowDrawable) {
            // The gradient is used only when both end colors are non-zero, so a color value of 0
            // counts as unset and falls back to bgColor.
            if (startColor != 0 && endColor != 0) {
                //渐变优先
                shadowDrawable = new ShadowDrawable(startColor, endColor, angle,
                        borderColor, borderWidth, radius);
            } else {
                shadowDrawable = new ShadowDrawable(bgColor, borderColor, borderWidth,
                        radius);
            }
            if (radiusLeftTop != -1 || radiusRightTop != -1 || radiusRightBottom != -1
                    || radiusLeftBottom != -1) {
                // With radius 8 and only radiusLeftTop set to 0, the corners become 0, 8, 8, 8.
                shadowDrawable.setCornerRadii(radiusLeftTop == -1 ? radius : radiusLeftTop,
                        radiusRightTop == -1 ? radius : radiusRightTop,
                        radiusRightBottom == -1 ? radius : radiusRightBottom,
                        radiusLeftBottom == -1 ? radius : radiusLeftBottom);
            }
            //处理阴影
            if ((shadowBlurRadius > 0 || shadowSpreadRadius > 0)) {
                // Offsets alone do not add a shadow; blur or spread must be positive.
                shadowDrawable.setShadow(shadowBlurRadius, shadowSpreadRadius, shadowDx, shadowDy,
                        shadowColor);
            }
        }
    }

    public final void updateParentClip() {
        // Acts only with a ViewGroup parent and a positive blur or spread.
        if ((view.getParent() instanceof ViewGroup) &&
                (shadowBlurRadius > 0 || shadowSpreadRadius > 0)) {
            ViewGroup parent = (ViewGroup) view.getParent();
            // Both flags are cleared so the shadow can draw over the parent's padding and beyond
            // this child's bounds.
            parent.setClipChildren(false);
            parent.setClipToPadding(false);
        }
    }

}
