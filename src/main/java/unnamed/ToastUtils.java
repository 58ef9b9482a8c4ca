package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Short messages: toasts through the application context (shown on the main thread, empty text is
 * skipped), and tip/empty/loading views laid over a container.
 */
public final class ToastUtils {

    private static final String TAG_TIP = "unnamed.ToastUtils.tip";
    private static final String TAG_LOADING = "unnamed.ToastUtils.loading";
    private static final int COLOR_TIP = Color.parseColor("#8A9099");
    private static final int COLOR_ERROR = Color.parseColor("#E5534B");

    private static Handler mainHandler;

    private ToastUtils() {
    }

    /** Shows a screen's tip area (a view the layout keeps hidden until the screen wants it); null is skipped. */
    public static void attach(View tipView) {
        if (tipView != null) {
            tipView.setVisibility(View.VISIBLE);
        }
    }

    public static void show(CharSequence text) {
        show(null, text, Toast.LENGTH_SHORT, false);
    }

    public static void show(int resId) {
        show(null, text(null, resId), Toast.LENGTH_SHORT, false);
    }

    /** {@code duration} is {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}. */
    public static void show(CharSequence text, int duration) {
        show(null, text, duration, false);
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT, false);
    }

    public static void show(Context context, int resId) {
        show(context, text(context, resId), Toast.LENGTH_SHORT, false);
    }

    public static void showLong(CharSequence text) {
        show(null, text, Toast.LENGTH_LONG, false);
    }

    public static void showLong(int resId) {
        show(null, text(null, resId), Toast.LENGTH_LONG, false);
    }

    /** A toast in the middle of the screen. */
    public static void showMiddle(int resId) {
        show(null, text(null, resId), Toast.LENGTH_SHORT, true);
    }

    public static void showMiddle(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT, true);
    }

    public static void showMiddle(Context context, int resId) {
        show(context, text(context, resId), Toast.LENGTH_SHORT, true);
    }

    private static CharSequence text(Context context, int resId) {
        Context c = context != null ? context : AppContextHolder.getContext();
        return c.getText(resId);
    }

    private static void show(Context context, CharSequence text, int duration, boolean middle) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Context c = context != null ? context.getApplicationContext() : AppContextHolder.getContext();
        if (c == null) {
            c = context;
        }
        final Context target = c;
        Runnable r = () -> {
            Toast toast = Toast.makeText(target, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            if (middle) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            synchronized (ToastUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mainHandler.post(r);
        }
    }

    /** Lays a centred grey tip over {@code container} (replacing an earlier one). */
    public static void showEmptyView(ViewGroup container, CharSequence text) {
        showTip(container, text, false);
    }

    /** Like {@link #showEmptyView}; an error tip is drawn in the error colour. */
    public static void showTip(ViewGroup container, CharSequence text, boolean error) {
        if (container == null) {
            return;
        }
        hideEmptyView(container);
        TextView tip = new TextView(container.getContext());
        tip.setTag(TAG_TIP);
        tip.setText(text);
        tip.setGravity(Gravity.CENTER);
        tip.setTextColor(error ? COLOR_ERROR : COLOR_TIP);
        tip.setTextSize(14);
        tip.setClickable(true);
        container.addView(tip, matchParent(container));
    }

    /** Removes the tip that {@link #showEmptyView} or {@link #showTip} laid over {@code container}. */
    public static void hideEmptyView(ViewGroup container) {
        removeTagged(container, TAG_TIP);
    }

    /** Lays a centred progress spinner over {@code container}. */
    public static void showLoading(ViewGroup container) {
        if (container == null) {
            return;
        }
        hideLoading(container);
        FrameLayout frame = new FrameLayout(container.getContext());
        frame.setTag(TAG_LOADING);
        frame.setClickable(true);
        ProgressBar bar = new ProgressBar(container.getContext());
        frame.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        container.addView(frame, matchParent(container));
    }

    public static void hideLoading(ViewGroup container) {
        removeTagged(container, TAG_LOADING);
    }

    private static ViewGroup.LayoutParams matchParent(ViewGroup container) {
        if (container instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        }
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private static void removeTagged(ViewGroup container, String tag) {
        if (container == null) {
            return;
        }
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (tag.equals(child.getTag())) {
                container.removeViewAt(i);
            }
        }
    }

    /** Sets {@code text} and puts the cursor after it. */
    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
        if (view instanceof android.widget.EditText && text != null) {
            ((android.widget.EditText) view).setSelection(view.getText().length());
        }
    }
}
