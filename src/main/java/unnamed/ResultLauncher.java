package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts a screen for its result at any moment of the activity's life: each launch registers a
 * one-off callback with the activity's result registry, which is dropped again once the result came.
 */
public class ResultLauncher {

    private final ComponentActivity activity;
    private final AtomicInteger next = new AtomicInteger();

    public ResultLauncher(ComponentActivity activity) {
        this.activity = activity;
    }

    public void launch(Intent intent, ActivityResultCallback<ActivityResult> callback) {
        String key = "result_launcher#" + System.identityHashCode(this) + "#" + next.getAndIncrement();
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register(key,
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher[0].unregister();
                    callback.onActivityResult(result);
                });
        launcher[0].launch(intent);
    }

    /** Like {@link #launch(Intent, ActivityResultCallback)}; {@code from} is the screen that asks. */
    public void launch(Activity from, Intent intent, ActivityResultCallback<ActivityResult> callback) {
        launch(intent, callback);
    }

    /**
     * Opens the route of {@code request} from {@code context}; the router starts the screen
     * itself, so {@code callback} hears of no result.
     */
    public void launch(Context context, RouteRequest request, ActivityResultCallback<ActivityResult> callback) {
        launchRequest(context, request, callback);
    }

    public void launchRequest(Context context, RouteRequest request, ActivityResultCallback<ActivityResult> callback) {
        Router.getInstance().open(context, request);
    }

    /** Like {@link #launch(Context, RouteRequest, ActivityResultCallback)}, from the tapped view. */
    public void launch(View view, RouteRequest request, ActivityResultCallback<ActivityResult> callback) {
        launchRequest(view.getContext(), request, callback);
    }

    public void startForResult(Context context, RouteRequest request, ActivityResultCallback<ActivityResult> callback) {
        launchRequest(context, request, callback);
    }
}
