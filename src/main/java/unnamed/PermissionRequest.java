package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * One runtime-permission request built step by step: the screen ({@link #with}), the permissions,
 * an optional rationale, then {@link #request(Consumer)} hands the callback whether all of them
 * were granted (asked through {@link PermissionRequester}).
 */
public class PermissionRequest {

    private static final String TAG = "PermissionRequest";

    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();
    private Object rationale;

    private PermissionRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(FragmentActivity activity) {
        return new PermissionRequest(activity);
    }

    /** The screen {@code context} belongs to (a dialog's or view's context wraps it). */
    public static PermissionRequest with(Context context) {
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return new PermissionRequest((FragmentActivity) context);
    }

    public static PermissionRequest with(Fragment fragment) {
        return new PermissionRequest(fragment.requireActivity());
    }

    public static PermissionRequest of(FragmentActivity activity) {
        return with(activity);
    }

    public PermissionRequest permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public PermissionRequest permissions(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /** What explains the request to the user (kept with the request). */
    public PermissionRequest setRationale(Object rationale) {
        this.rationale = rationale;
        return this;
    }

    public Object getRationale() {
        return rationale;
    }

    /** Asks for the permissions; {@code callback} gets whether all were granted. */
    public void request(Consumer<Boolean> callback) {
        new PermissionRequester(activity)
                .request(permissions.toArray(new String[0]))
                .subscribe(callback, e -> {
                    Log.w(TAG, "permission request failed", e);
                    callback.accept(false);
                });
    }

    public void start(Consumer<Boolean> callback) {
        request(callback);
    }

    public void execute(Consumer<Boolean> callback) {
        request(callback);
    }
}
