package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.vallenix.android.servant.R;

/**
 * Before privacy consent, asks which discovery tab to show: the full one (true) or the basic one
 * (false).
 */
public class DiscoveryModeDialog {
    public interface Listener {
        void onChosen(boolean isNewDiscovery);
    }

    private final Activity activity;
    private final Listener listener;

    public DiscoveryModeDialog(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.discovery_mode_message)
                .setPositiveButton(R.string.discovery_mode_full, (d, w) -> listener.onChosen(true))
                .setNegativeButton(R.string.discovery_mode_basic, (d, w) -> listener.onChosen(false))
                .setCancelable(false)
                .show();
    }
}
