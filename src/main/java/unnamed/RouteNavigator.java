package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Starts the screens of one route from where the route was asked for: a fragment (its result comes
 * back to the fragment) or a context (an activity, or any context with a new task). The router hands
 * one to each {@link RouteHandler}. {@link #getInstance()} is the router itself, for callers that
 * reach it under this name.
 */
public class RouteNavigator {

    private final Context context;
    private final Fragment fragment;
    private final int enterAnim;
    private final int exitAnim;

    public RouteNavigator(Context context) {
        this(context, null, 0, 0);
    }

    public RouteNavigator(Fragment fragment) {
        this(fragment.getContext(), fragment, 0, 0);
    }

    RouteNavigator(Context context, Fragment fragment, int enterAnim, int exitAnim) {
        this.context = context;
        this.fragment = fragment;
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
    }

    public static Router getInstance() {
        return Router.getInstance();
    }

    public static Router get() {
        return Router.getInstance();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Starts {@code intent}; with a request code of 0 or more from an activity or fragment, for a
     * result. {@code options} are the activity options' bundle, may be null.
     */
    public void startActivity(Intent intent, int requestCode, Bundle options) {
        if (fragment != null && fragment.isAdded()) {
            if (requestCode >= 0) {
                fragment.startActivityForResult(intent, requestCode, options);
            } else {
                fragment.startActivity(intent, options);
            }
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode, options);
            } else {
                activity.startActivity(intent, options);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent, options);
        }
        Activity activity = fragment != null ? fragment.getActivity()
                : context instanceof Activity ? (Activity) context : null;
        if (activity != null && (enterAnim != 0 || exitAnim != 0)) {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /** Starts {@code intent} with {@code extras} added; {@code path} is the route it stands for. */
    public void navigate(Intent intent, String path, Bundle extras) {
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent, -1, null);
    }
}
