package unnamed;

import android.content.Context;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import com.vallenix.android.module.jingpinban.common.Task;
import com.vallenix.android.module.jingpinban.utils.RouterUtils;

/**
 * Opens the screen of one kind of premium-class task ({@link TaskRouter} picks the handler by the
 * task's type). {@link #route} opens it like {@link #handle}, and when a result callback is set and
 * the host screen passes on its activity results ({@link RouterUtils.ActivityResultRegistrar}),
 * the next result that comes back is handed to the callback.
 */
public abstract class TaskHandler {

    private Fragment fragment;
    private ActivityResultCallback<ActivityResult> resultCallback;

    public abstract void handle(Context context, Task task);

    public void route(Context context, Task task) {
        ActivityResultCallback<ActivityResult> callback = resultCallback;
        if (callback != null && context instanceof RouterUtils.ActivityResultRegistrar) {
            ((RouterUtils.ActivityResultRegistrar) context).addActivityResultListener((requestCode, resultCode, data) -> {
                callback.onActivityResult(new ActivityResult(resultCode, data));
                return true;
            });
        }
        handle(context, task);
    }

    /** The fragment that opens the task's screen (null: the activity does). */
    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setResultCallback(ActivityResultCallback<ActivityResult> resultCallback) {
        this.resultCallback = resultCallback;
    }
}
