package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Finding the screen behind a view or context, checking it still lives, and small screen actions
 * (hiding the keyboard, opening a web page in the app's browser route "/browser").
 */
public class ActivityUtils {

    private ActivityUtils() {
    }

    /** The activity {@code context} is or wraps, or null. */
    public static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }

    public static Activity getActivity(Context context) {
        return findActivity(context);
    }

    /** The activity {@code view} is shown in, or null. */
    public static Activity getActivity(View view) {
        return view == null ? null : findActivity(view.getContext());
    }

    public static Activity getViewActivity(View view) {
        return getActivity(view);
    }

    /** Whether the screen is there and neither finishing nor destroyed. */
    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /** Opens {@code url} in the app's browser screen, with {@code title} when not empty. */
    public static void openWebPage(Context context, String title, String url) {
        RouteRequest.Builder builder = new RouteRequest.Builder().path("/browser").param("url", url);
        if (title != null && !title.isEmpty()) {
            builder.param("title", title);
        }
        Router.getInstance().navigate(context, builder.build());
    }

    /**
     * Opens the address editor ("/user/address/edit") for a result: {@code mode} 1 adds an address,
     * 2 edits {@code address} (and offers delete); the saved address comes back under "address".
     */
    public static void toAddressEdit(Activity activity, int mode, Object address, int requestCode) {
        RouteRequest.Builder builder = new RouteRequest.Builder().path("/user/address/edit")
                .param("mode", mode).requestCode(requestCode);
        if (address != null) {
            builder.param("address", address);
        }
        Router.getInstance().navigate(activity, builder.build());
    }

    public static void toEditAddress(Activity activity, int mode, Object address, int requestCode) {
        toAddressEdit(activity, mode, address, requestCode);
    }
}
