package unnamed;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.vallenix.android.business.upgrade.VersionInfo;
import com.vallenix.android.servant.R;

/**
 * Shows a newer version to the user: its version and change log, and "update" opens its download
 * link (or, without one, the app's page in the store).
 */
public class UpgradeHandler {
    public void showUpgrade(final Context context, final VersionInfo info) {
        if (info == null || TextUtils.isEmpty(info.getCurrentVersion())) {
            return;
        }
        PrefStore.getInstance().setVersionInfo(info);
        String message = TextUtils.isEmpty(info.getChangeLog())
                ? context.getString(R.string.upgrade_message)
                : info.getChangeLog();
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.upgrade_title) + " " + info.getCurrentVersion())
                .setMessage(message)
                .setPositiveButton(R.string.upgrade_now, (d, w) -> open(context, info.getUrl()))
                .setNegativeButton(R.string.upgrade_later, null)
                .show();
    }

    static void open(Context context, String url) {
        Uri uri = Uri.parse(TextUtils.isEmpty(url) ? "market://details?id=" + context.getPackageName() : url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.upgrade_no_store, Toast.LENGTH_SHORT).show();
        }
    }
}
