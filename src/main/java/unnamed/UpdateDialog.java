package unnamed;

import android.app.Activity;

/** Offers the newest version to the user: its number and change log, and "update" opens its download. */
public class UpdateDialog {

    public void show(Activity activity, UpdateChecker.Info info) {
        if (activity == null || activity.isFinishing() || info == null) {
            return;
        }
        new UpgradeHandler().showUpgrade(activity, info.getVersionInfo());
    }
}
