package unnamed;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.servant.R;

/**
 * What the app shows when the server asks for a newer version (header "forcetype"): a tip (1) or
 * the upgrade dialog (2). The dialog opens the app's page in the store; a forced one can't be
 * dismissed, and "later" there closes the app's screen.
 */
public class UpgradeDialogs {
    public static void showUpgradeDialog(final FbActivity activity, final boolean force) {
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.upgrade_title)
                .setMessage(force ? R.string.upgrade_message_force : R.string.upgrade_message)
                .setCancelable(!force)
                .setPositiveButton(R.string.upgrade_now, (d, w) -> {
                    openStore(activity);
                    if (force) {
                        activity.finish();
                    }
                })
                .setNegativeButton(force ? R.string.upgrade_exit : R.string.upgrade_later, (d, w) -> {
                    if (force) {
                        activity.finish();
                    }
                });
        builder.show();
    }

    public static void showUpgradeTip(FbActivity activity) {
        Toast.makeText(activity, R.string.upgrade_tip, Toast.LENGTH_LONG).show();
    }

    static void openStore(FbActivity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.upgrade_no_store, Toast.LENGTH_SHORT).show();
        }
    }
}
