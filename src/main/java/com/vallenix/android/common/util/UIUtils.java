package com.vallenix.android.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.ui.EmptyView;
import com.vallenix.android.common.ui.TransparentProgressView;

import unnamed.DisplayUtils;
import unnamed.ToastUtils;

/**
 * View helpers of the older framework: toasts, dp/sp/px conversion, showing and hiding views,
 * the empty and progress views laid over a container, text sizes and cursor, snapshots.
 */
public final class UIUtils {

    private static final long ALPHA_ANIM_DURATION = 200;
    private static final String ELLIPSIS = "...";

    private UIUtils() {
    }

    // ---- toasts ----

    public static void toast(int resId) {
        ToastUtils.show(resId);
    }

    public static void toast(String text) {
        ToastUtils.show(text);
    }

    public static void toast(Context context, int resId) {
        ToastUtils.show(context, resId);
    }

    public static void toast(Context context, String text) {
        ToastUtils.show(context, text);
    }

    // ---- sizes ----

    public static int dip2pix(float dip) {
        return DisplayUtils.dp2px(dip);
    }

    public static int pix2dip(float pix) {
        return DisplayUtils.px2dp(pix);
    }

    public static int sp2pix(float sp) {
        return DisplayUtils.sp2px(sp);
    }

    // ---- visibility ----

    public static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void invisibleView(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /** Makes {@code view} visible, fading it in; a view already shown is left as it is. */
    public static void showViewWithAlphaAnim(View view) {
        if (view == null || view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        AlphaAnimation anim = new AlphaAnimation(0f, 1f);
        anim.setDuration(ALPHA_ANIM_DURATION);
        view.startAnimation(anim);
    }

    /** Fades {@code view} out and then hides it (GONE); a view already hidden is left as it is. */
    public static void hideViewWithAlphaAnim(final View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        AlphaAnimation anim = new AlphaAnimation(1f, 0f);
        anim.setDuration(ALPHA_ANIM_DURATION);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(anim);
    }

    public static void clickView(View view) {
        if (view != null) {
            view.performClick();
        }
    }

    /** The x of the centre of {@code view} on the screen. */
    public static int getLocationCenterX(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0] + view.getWidth() / 2;
    }

    // ---- empty / progress views over a container ----

    /** Lays the empty view with {@code text} (and its icon) over {@code container}. */
    public static void showEmptyView(ViewGroup container, String text) {
        showEmptyView(container, text, true);
    }

    /** Like {@link #showEmptyView(ViewGroup, String)}; without tips only the plain text shows. */
    public static void showEmptyView(ViewGroup container, CharSequence text, boolean showTips) {
        if (container == null) {
            return;
        }
        dismissEmptyView(container);
        EmptyView emptyView = new EmptyView(container.getContext());
        emptyView.showText(text, showTips);
        container.addView(emptyView, matchParent(container));
    }

    public static void dismissEmptyView(ViewGroup container) {
        removeChildren(container, EmptyView.class);
    }

    /**
     * Lays a progress view over {@code container}: a transparent one keeps the content below
     * visible, otherwise the view covers it with the window's background colour.
     */
    public static void showProgressView(ViewGroup container, boolean transparent) {
        if (container == null) {
            return;
        }
        dismissProgressView(container);
        TransparentProgressView progressView = new TransparentProgressView(container.getContext());
        if (!transparent) {
            TypedValue value = new TypedValue();
            if (container.getContext().getTheme().resolveAttribute(android.R.attr.colorBackground, value, true)
                    && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                progressView.setBackgroundColor(value.data);
            } else {
                progressView.setBackgroundColor(0xFFFFFFFF);
            }
        }
        progressView.setClickable(true);
        container.addView(progressView, matchParent(container));
    }

    public static void dismissProgressView(ViewGroup container) {
        removeChildren(container, TransparentProgressView.class);
    }

    /** Adds a blank, unselectable footer of {@code height} pixels at the end of a list. */
    public static void addEmptyFooter(ListView listView, int height) {
        View footer = new View(listView.getContext());
        footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        listView.addFooterView(footer, null, false);
    }

    private static ViewGroup.LayoutParams matchParent(ViewGroup container) {
        if (container instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private static void removeChildren(ViewGroup container, Class<? extends View> type) {
        if (container == null) {
            return;
        }
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(container.getChildAt(i))) {
                container.removeViewAt(i);
            }
        }
    }

    // ---- text ----

    /** {@code text} cut to {@code maxLength} characters, with "..." after a cut. */
    public static String ellipsizeString(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + ELLIPSIS;
    }

    /** The text of the text view {@code viewId} of {@code activity}. */
    public static String getTextValue(Activity activity, int viewId) {
        TextView view = (TextView) activity.findViewById(viewId);
        return view.getText().toString();
    }

    /** Sets the text and puts the cursor after it. */
    public static void setTextAndCursor(EditText editText, String text) {
        editText.setText(text);
        editText.setSelection(editText.getText().length());
    }

    public static void setTextAndCursor(Activity activity, int viewId, String text) {
        setTextAndCursor((EditText) activity.findViewById(viewId), text);
    }

    /** Text size in pixels. */
    public static void setTextSize(TextView textView, float sizeInPix) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeInPix);
    }

    /** Text size from a dimension resource. */
    public static void setTextSizeById(TextView textView, int dimenResId) {
        setTextSize(textView, textView.getResources().getDimension(dimenResId));
    }

    public static void setTextSizeBySp(TextView textView, float sp) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * A bitmap of {@code text} in {@code textColor} at {@code textSize} pixels, centred on
     * {@code background}; the padding is added around the text. The bitmap is as large as the
     * background's own size or the padded text, whichever is larger.
     */
    public static Bitmap createTextBitmap(Drawable background, String text, int textColor, int textSize,
                                          int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        Paint.FontMetrics fm = paint.getFontMetrics();
        int textWidth = (int) Math.ceil(paint.measureText(text));
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        int width = Math.max(textWidth + paddingLeft + paddingRight,
                background == null ? 0 : background.getIntrinsicWidth());
        int height = Math.max(textHeight + paddingTop + paddingBottom,
                background == null ? 0 : background.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (background != null) {
            background.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            background.draw(canvas);
        }
        float cx = paddingLeft + (bitmap.getWidth() - paddingLeft - paddingRight) / 2f;
        float cy = paddingTop + (bitmap.getHeight() - paddingTop - paddingBottom) / 2f;
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, paint);
        return bitmap;
    }

    /** What {@code view} shows now, drawn into a bitmap of its size. */
    public static Bitmap takeBitmap(View view) {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (view.getBackground() == null) {
            canvas.drawColor(0xFFFFFFFF);
        }
        view.draw(canvas);
        return bitmap;
    }

    // ---- window and fragments ----

    /** Keeps the screen on while {@code activity} shows. */
    public static void setScreenOnFlag(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void clearScreenOnFlag(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Removes the fragment added under {@code tag} to the current screen, after playing
     * {@code animResId} on its view (at once when it has no view).
     */
    public static void removeFragmentWithAnimation(String tag, int animResId) {
        Activity current = FbActivity.getForegroundActivity();
        if (!(current instanceof FragmentActivity)) {
            return;
        }
        final FragmentManager manager = ((FragmentActivity) current).getSupportFragmentManager();
        final Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            return;
        }
        View view = fragment.getView();
        if (view == null || animResId == 0) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            return;
        }
        Animation anim = AnimationUtils.loadAnimation(current, animResId);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (fragment.isAdded() && !manager.isDestroyed()) {
                    manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(anim);
    }
}
