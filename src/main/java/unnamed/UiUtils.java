package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.common.theme.ThemeUtils;
import com.vallenix.android.essay.feature.jam.data.JamEnrollPositionMeta;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Small screen helpers of the older screens: input checks that tell the user what is wrong (by toast),
 * score text, showing errors, and a few one-view helpers (the view ones go to {@link ViewHelper}).
 */
public final class UiUtils {

    private static final String TAG = "UiUtils";
    /** Mainland mobile numbers: 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /** SMS codes: 4 to 6 digits. */
    private static final Pattern VERIFY_CODE = Pattern.compile("^\\d{4,6}$");
    private static final int PASSWORD_MIN = 6;
    private static final int PASSWORD_MAX = 16;

    /** The built-in alert of the common alert dialog (title, message, two-button bar). */
    public static final int LAYOUT_ALERT_DIALOG = R.layout.common_alert_dialog;
    /** The children of the common title bar: left and right buttons and the title. */
    public static final int LAYOUT_TITLE_BAR = R.layout.common_title_bar;
    /** The window style of the app's dialogs: no title, transparent frame, dimmed behind. */
    public static final int STYLE_ALERT_DIALOG = R.style.Fb_Dialog;

    /** Broadcasts that lay a mask over the home tabs while a guide overlay shows, and take it off. */
    public static final String ACTION_TAB_MASK_ON = "home.tab.mask.on";
    public static final String ACTION_TAB_MASK_REMOVE = "home.tab.mask.remove";

    private UiUtils() {
    }

    /** Gives the app's context to the helpers that measure without one, where the start has not yet. */
    public static void initialize(Context context) {
        if (context != null && AppRuntime.getInstance().getContext() == null
                && context.getApplicationContext() instanceof android.app.Application) {
            AppRuntime.getInstance().init((android.app.Application) context.getApplicationContext());
        }
    }

    /** Whether the screen {@code context} belongs to follows the app's theme. */
    public static boolean isThemeEnabled(Context context) {
        return ThemeUtils.isThemeEnable(context);
    }

    /** A guide overlay is shown: the home tabs are masked so only the overlay takes taps. */
    public static void enterGuideMode(Activity activity) {
        sendLocal(activity, ACTION_TAB_MASK_ON);
    }

    /** The guide overlay is gone: the home tabs take taps again. */
    public static void exitGuideMode(Activity activity) {
        sendLocal(activity, ACTION_TAB_MASK_REMOVE);
    }

    private static void sendLocal(Context context, String action) {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
        }
    }

    /**
     * The names of a position's levels as organization and position: none for no names, the one name
     * alone, else the levels above the last joined by "-" (the organization) and the last (the
     * position). Levels without a name are skipped.
     */
    public static String[] splitPositionNames(List<? extends JamEnrollPositionMeta> metas) {
        List<String> names = new ArrayList<>();
        if (metas != null) {
            for (JamEnrollPositionMeta meta : metas) {
                String name = meta == null ? null : meta.getPositionName();
                if (!TextUtils.isEmpty(name)) {
                    names.add(name.trim());
                }
            }
        }
        if (names.size() <= 1) {
            return names.toArray(new String[0]);
        }
        String position = names.remove(names.size() - 1);
        return new String[]{TextUtils.join("-", names), position};
    }

    /** True for a phone number; otherwise tells the user and returns false. */
    public static boolean isValidPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(context, "请输入手机号");
            return false;
        }
        if (!PHONE.matcher(phone.trim()).matches()) {
            ToastUtils.show(context, "手机号格式不正确");
            return false;
        }
        return true;
    }

    /** True for a 6–16 character password equal to its confirmation; otherwise tells the user. */
    public static boolean isValidPassword(Context context, String password, String confirm) {
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(context, "请输入密码");
            return false;
        }
        if (password.length() < PASSWORD_MIN || password.length() > PASSWORD_MAX) {
            ToastUtils.show(context, "密码长度应为" + PASSWORD_MIN + "-" + PASSWORD_MAX + "位");
            return false;
        }
        if (!TextUtils.equals(password, confirm)) {
            ToastUtils.show(context, "两次输入的密码不一致");
            return false;
        }
        return true;
    }

    /** True for a 4–6 digit code; otherwise tells the user. */
    public static boolean isValidVerifyCode(Context context, String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(context, "请输入验证码");
            return false;
        }
        if (!VERIFY_CODE.matcher(code.trim()).matches()) {
            ToastUtils.show(context, "验证码格式不正确");
            return false;
        }
        return true;
    }

    /** A score with at most one decimal ("85", "85.5"). */
    public static String formatScore(double score) {
        return NumberFormatter.format(score, 1);
    }

    /** Tells the user that something went wrong, with the error's message when it has one. */
    public static void showException(Context context, Throwable e) {
        Log.w(TAG, e);
        String message = e == null ? null : e.getMessage();
        ToastUtils.show(context, TextUtils.isEmpty(message) ? "操作失败，请重试" : message);
    }

    public static void handleException(Context context, Throwable e) {
        showException(context, e);
    }

    public static void debug(Object tag, Object message) {
        Log.d(String.valueOf(tag), String.valueOf(message));
    }

    public static void launchActivity(Activity activity, Class<? extends Activity> target) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, target));
        }
    }

    /** The text in at most {@code maxLines} lines, cut with "…" at the end. */
    public static void prepareTextView(TextView view, int maxLines) {
        view.setMaxLines(Math.max(maxLines, 1));
        view.setSingleLine(maxLines <= 1);
        view.setEllipsize(TextUtils.TruncateAt.END);
    }

    public static void setGravity(TextView view, int gravity) {
        view.setGravity(gravity);
    }

    public static void setAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    public static void setTextSize(TextView view, int dimenRes) {
        ViewHelper.setTextSize(view, dimenRes);
    }

    public static int getDimensionPixelSize(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    public static boolean isLandscape(int orientation) {
        return ViewHelper.isLandscape(orientation);
    }

    public static <T extends View> T inflate(ViewGroup parent, int layoutRes, boolean attach) {
        return ViewHelper.inflate(parent, layoutRes, attach);
    }

    public static void addView(ViewGroup parent, View child) {
        ViewHelper.addView(parent, child);
    }
}
