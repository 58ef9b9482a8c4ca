package unnamed;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Shows a screen's dialog fragments by class and hands what a dialog answers (the fragment result
 * under the dialog's class name) to the callback given.
 */
public class DialogLauncher {

    /** Told what the dialog answered. */
    public interface ResultCallback {
        void onResult(Bundle result);
    }

    private final FragmentActivity activity;

    public DialogLauncher(FragmentActivity activity) {
        this.activity = activity;
    }

    public Launched show(Class<? extends DialogFragment> dialogClass, Bundle args) {
        try {
            DialogFragment dialog = dialogClass.getDeclaredConstructor().newInstance();
            dialog.setArguments(args);
            dialog.show(activity.getSupportFragmentManager(), dialogClass.getName());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(dialogClass.getName(), e);
        }
        return new Launched(dialogClass.getName());
    }

    /** A dialog shown: where its answer goes. */
    public class Launched {
        private final String key;

        Launched(String key) {
            this.key = key;
        }

        public void onResult(ResultCallback callback) {
            activity.getSupportFragmentManager().setFragmentResultListener(key, activity,
                    (requestKey, result) -> callback.onResult(result));
        }
    }
}
