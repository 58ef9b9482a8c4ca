package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.net.URL;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Finds the views under one root by id and sets them up in chains
 * ({@code new ViewHelper(root).setText(R.id.title, t).setVisibility(R.id.tag, View.GONE)}); missing views
 * are skipped. Also a few one-view helpers: margins, status bar padding, press effect, scroll and
 * exposure observers.
 */
public class ViewHelper {

    /** Tag key under which an image view keeps the address it is loading (a framework id, free for app use). */

    private final View root;

    public ViewHelper(View root) {
        this.root = root;
    }

    public static ViewHelper get(View root) {
        return new ViewHelper(root);
    }

    /** The view with {@code id} under the root (the root itself when it has that id), or null. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return root == null ? null : (T) root.findViewById(id);
    }

    public <T extends View> T findView(int id) {
        return getView(id);
    }

    public ViewHelper setText(int id, CharSequence text) {
        View v = getView(id);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
        return this;
    }

    public ViewHelper setVisibility(int id, int visibility) {
        View v = getView(id);
        if (v != null) {
            v.setVisibility(visibility);
        }
        return this;
    }

    /** Shown, or gone. */
    public ViewHelper setVisible(int id, boolean visible) {
        return setVisibility(id, visible ? View.VISIBLE : View.GONE);
    }

    public ViewHelper setImageResource(int id, int resId) {
        View v = getView(id);
        if (v instanceof ImageView) {
            ((ImageView) v).setImageResource(resId);
        }
        return this;
    }

    public ViewHelper setOnClickListener(int id, View.OnClickListener listener) {
        View v = getView(id);
        if (v != null) {
            v.setOnClickListener(listener);
        }
        return this;
    }

    public ViewHelper setClickListener(int id, View.OnClickListener listener) {
        return setOnClickListener(id, listener);
    }

    public ViewHelper setOnClick(int id, View.OnClickListener listener) {
        return setOnClickListener(id, listener);
    }

    public ViewHelper setTextColor(int id, int color) {
        View v = getView(id);
        if (v instanceof TextView) {
            ((TextView) v).setTextColor(color);
        }
        return this;
    }

    public ViewHelper setTypeface(int id, android.graphics.Typeface typeface) {
        View v = getView(id);
        if (v instanceof TextView) {
            ((TextView) v).setTypeface(typeface);
        }
        return this;
    }

    public ViewHelper setBackgroundResource(int id, int resId) {
        View v = getView(id);
        if (v != null) {
            v.setBackgroundResource(resId);
        }
        return this;
    }

    public ViewHelper setBackground(int id, int resId) {
        return setBackgroundResource(id, resId);
    }

    public ViewHelper setBackground(int id, android.graphics.drawable.Drawable background) {
        View v = getView(id);
        if (v != null) {
            v.setBackground(background);
        }
        return this;
    }

    public ViewHelper setEnabled(int id, boolean enabled) {
        View v = getView(id);
        if (v != null) {
            v.setEnabled(enabled);
        }
        return this;
    }

    public ViewHelper setImageUrl(int id, String url) {
        return loadImage(id, url, 0, false);
    }

    public ViewHelper loadImage(int id, String url) {
        return loadImage(id, url, 0, false);
    }

    public ViewHelper loadImage(int id, String url, int placeholderRes) {
        return loadImage(id, url, placeholderRes, false);
    }

    /**
     * Shows {@code placeholderRes} (when not 0) in the image view {@code id}, then loads the picture at
     * {@code url} off the main thread into it, cropped to a circle when {@code circle}.
     */
    public ViewHelper loadImage(int id, String url, int placeholderRes, boolean circle) {
        View v = getView(id);
        if (v instanceof ImageView) {
            loadInto((ImageView) v, url, placeholderRes, circle);
        }
        return this;
    }

    private static void loadInto(ImageView image, String url, int placeholderRes, boolean circle) {
        if (placeholderRes != 0) {
            image.setImageResource(placeholderRes);
        } else {
            image.setImageDrawable(null);
        }
        image.setTag(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
                // the placeholder stays
            }
            Bitmap result = bitmap;
            if (result != null) {
                image.post(() -> {
                    if (!url.equals(image.getTag())) {
                        return;
                    }
                    if (circle) {
                        RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(image.getResources(), result);
                        d.setCircular(true);
                        image.setImageDrawable(d);
                    } else {
                        image.setImageBitmap(result);
                    }
                });
            }
        }, "ViewHelper-image").start();
    }

    /**
     * Runs {@code action} once {@code view} has stayed on screen for {@code delayMillis}; nothing
     * when it was hidden or detached by then.
     */
    public void onExposure(View view, Consumer<View> action, long delayMillis) {
        view.postDelayed(() -> {
            if (view.isAttachedToWindow() && view.isShown()) {
                action.accept(view);
            }
        }, delayMillis);
    }

    public static void addView(ViewGroup parent, View child) {
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        parent.addView(child);
    }

    /** Margins in pixels; the view must already have margin layout params (be added to its parent). */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(left, top, right, bottom);
            view.setLayoutParams(lp);
        }
    }

    /** Adds the status bar height to the view's top padding, so it sits below a see-through status bar. */
    public static void fitStatusBar(View view) {
        if (view == null) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + DisplayUtils.getStatusBarHeight(),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /** The view dims to 60% while pressed. */
    public static void addPressEffect(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.6f);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.setAlpha(1f);
            }
            return false;
        });
    }

    /** Sets {@code color} as the background of each child of {@code view} that {@code filter} accepts. */
    public static void tintChildren(View view, int color, Predicate<View> filter) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (filter == null || filter.test(child)) {
                child.setBackgroundColor(color);
            }
        }
    }

    public static void setBackgroundColor(View view, int color, Predicate<View> filter) {
        tintChildren(view, color, filter);
    }

    /** Reports how far {@code list} has scrolled down, in pixels, after each scroll. */
    public static void observeScrollY(Object host, RecyclerView list, Consumer<Integer> onScrolled) {
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrollY;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollY = Math.max(0, scrollY + dy);
                onScrolled.accept(scrollY);
            }
        });
    }

    public static void observeScroll(Object host, RecyclerView list, Consumer<Integer> onScrolled) {
        observeScrollY(host, list, onScrolled);
    }

    // ---- one-view helpers (the callers' ViewUtils) ----

    /** Inflates {@code layoutRes} without a parent. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T inflate(Context context, int layoutRes) {
        return (T) LayoutInflater.from(context).inflate(layoutRes, null, false);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T inflate(Context context, int layoutRes, ViewGroup root) {
        View view = LayoutInflater.from(context).inflate(layoutRes, root, false);
        if (root != null) {
            root.addView(view);
        }
        return (T) view;
    }

    /** Inflates {@code layoutRes} and adds it to {@code parent}; returns the new view. */
    public static <T extends View> T inflate(ViewGroup parent, int layoutRes) {
        return inflate(parent, layoutRes, true);
    }

    /** Inflates {@code layoutRes} with {@code parent}'s layout params, added to it when {@code attach}; returns the new view. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T inflate(ViewGroup parent, int layoutRes, boolean attach) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return (T) view;
    }

    public static void addView(ViewGroup parent, View child, int width, int height) {
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        parent.addView(child, new ViewGroup.LayoutParams(width, height));
    }

    public static void addChild(ViewGroup parent, View child) {
        addView(parent, child);
    }

    public static void attachChild(ViewGroup parent, View child) {
        addView(parent, child);
    }

    /** Adds {@code child} filling {@code parent}. */
    public static void addFillParent(ViewGroup parent, View child) {
        addView(parent, child, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static void addFullView(ViewGroup parent, View child) {
        addFillParent(parent, child);
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setSelected(View view, boolean selected) {
        if (view != null) {
            view.setSelected(selected);
        }
    }

    public static void setChecked(View view, boolean checked) {
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        } else if (view != null) {
            view.setSelected(checked);
        }
    }

    public static void performClick(View view) {
        if (view != null) {
            view.performClick();
        }
    }

    /** The text size from a dimension resource, in pixels. */
    public static void setTextSize(TextView view, int dimenRes) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getResources().getDimension(dimenRes));
    }

    public static void setTransitionName(View view, String name) {
        ViewCompat.setTransitionName(view, name);
    }

    /** Width in pixels. */
    public static void setWidth(View view, int width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lp.width = width;
        }
        view.setLayoutParams(lp);
    }

    /** Moves the view down by {@code offset} pixels (its top margin when it has one, else its translation). */
    public static void applyOffset(View view, int offset) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin += offset;
            view.setLayoutParams(lp);
        } else {
            view.setTranslationY(view.getTranslationY() + offset);
        }
    }

    /** Pixels for {@code dp}. */
    public static int toPixels(float dp) {
        return DisplayUtils.dp2px(dp);
    }

    public static boolean isLandscape(int orientation) {
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** False when the view's activity is finishing or destroyed. */
    public static boolean isContextValid(View view) {
        if (view == null) {
            return false;
        }
        Context c = view.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return !(c instanceof Activity) || !(((Activity) c).isFinishing() || ((Activity) c).isDestroyed());
    }

    public static boolean isValid(View view) {
        return isContextValid(view);
    }

    /** Colours the status bar of the window {@code view} is in. */
    public static void setStatusBarColor(View view, int color) {
        Context c = view.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity) {
            WindowUtils.setStatusBarColor(((Activity) c).getWindow(), color);
        }
    }

    public static void loadImage(ImageView view, String url) {
        if (view != null) {
            loadInto(view, url, 0, false);
        }
    }

    /** A round picture. */
    public static void loadAvatar(ImageView view, String url) {
        if (view != null) {
            loadInto(view, url, 0, true);
        }
    }

    /**
     * Fades the view out while sliding it a third of its size away, then hides it. {@code direction}:
     * 1 up, 2 right, 3 down, 4 left.
     */
    public static void animateOut(View view, int direction) {
        if (view == null) {
            return;
        }
        float dx = direction == 2 ? view.getWidth() / 3f : direction == 4 ? -view.getWidth() / 3f : 0;
        float dy = direction == 1 ? -view.getHeight() / 3f : direction == 3 ? view.getHeight() / 3f : 0;
        view.animate().alpha(0f).translationXBy(dx).translationYBy(dy).setDuration(300)
                .withEndAction(() -> {
                    view.setVisibility(View.GONE);
                    view.setAlpha(1f);
                    view.setTranslationX(view.getTranslationX() - dx);
                    view.setTranslationY(view.getTranslationY() - dy);
                }).start();
    }

    /** Gives a title bar item the press effect. */
    public static void decorate(View view) {
        addPressEffect(view);
    }

    // ---- the callers' OrientationUtils ----

    /** Adds {@code child} with a size in pixels (or MATCH_PARENT -1 / WRAP_CONTENT -2). */
    public static void addViewWithSize(ViewGroup parent, View child, int width, int height) {
        addView(parent, child, width, height);
    }

    public static void appendView(ViewGroup parent, View child) {
        addView(parent, child);
    }

    public static void attach(ViewGroup parent, View child) {
        addView(parent, child);
    }

    public static void attachView(ViewGroup parent, View child) {
        addView(parent, child);
    }

    /** Inflates {@code layoutRes} into {@code parent}; returns the new view. */
    public static <T extends View> T inflateInto(ViewGroup parent, int layoutRes) {
        return inflate(parent, layoutRes, true);
    }

    /** Size in pixels (or MATCH_PARENT -1 / WRAP_CONTENT -2). */
    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }

    public static void setViewVisible(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static boolean isLandscapeScreen(android.content.res.Resources resources) {
        return resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void lockLandscape(Activity activity) {
        activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static void lockPortrait(Activity activity) {
        activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void setLandscape(Activity activity) {
        lockLandscape(activity);
    }

    public static void setPortrait(Activity activity) {
        lockPortrait(activity);
    }

    public static boolean isLandscape(android.content.res.Resources resources) {
        return isLandscapeScreen(resources);
    }

    public static boolean isPortrait(int orientation) {
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
