package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.network.api.AbstractApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests sent one after the other in the background while the screen shows a progress dialog
 * ({@link #getDialogClass()}); the first that fails ends the run. Each request tells its own callback.
 */
public class ProgressTask {
    private final List<AbstractApi> requests = new ArrayList<>();

    public Class<? extends FbProgressDialogFragment> getDialogClass() {
        return null;
    }

    public void addRequest(AbstractApi request) {
        requests.add(request);
    }

    /** Runs the requests for the screen {@code context}. */
    public void attach(Context context) {
        final FbActivity activity = context instanceof FbActivity ? (FbActivity) context : null;
        final Class<? extends FbProgressDialogFragment> dialogClass = getDialogClass();
        if (activity != null && dialogClass != null) {
            activity.dialogManager.show(dialogClass);
        }
        new Thread(() -> {
            for (AbstractApi request : requests) {
                if (!((ExerciseRequest<?>) request).execute(activity)) {
                    break;
                }
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (activity != null && dialogClass != null) {
                    activity.dialogManager.dismiss(dialogClass);
                }
            });
        }).start();
    }
}
