/*
 * A version of the update dialog that the user cannot leave: back and outside touches do not
 * cancel it, and the close button is hidden through isDismissible. showForceUpdate reads the
 * stored version info, shows this dialog with a fixed message instead of a change log, and does
 * nothing when no version info is stored. Tapping update broadcasts the dialog arguments and opens
 * a download page in the browser. The dialog is not dismissed, so it stays on screen afterwards.
 */
package com.vallenix.android.uni.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.vallenix.android.business.upgrade.VersionInfo;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.servant.R;

import unnamed.BrowserLauncher;
import unnamed.CourseManager;
import unnamed.PrefStore;
import unnamed.UrlConfig;

public class ForceUpdateDialog extends UpdateDialog {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void afterViewsInflate(Dialog dialog) {
        super.afterViewsInflate(dialog);
    }

    @Override
    protected boolean isDialogCancelable() {
        // Feeds both the Dialog and the fragment cancelable flags in UpdateDialog.createDialog.
        return false;
    }

    @Override
    protected boolean isDismissible() {
        // False makes UpdateDialog hide its close button, so the update button is the only action
        // left.
        return false;
    }

    public static void showForceUpdate(FbContextDelegate smsManager) {
        PrefStore settings = PrefStore.getInstance();
        VersionInfo versionInfo = settings.getVersionInfo();
        if (versionInfo != null) {
            String version = versionInfo.getCurrentVersion();
            smsManager.showDialog(ForceUpdateDialog.class,
                    newArguments(version + "", smsManager.getActivity().
                            getString(R.string.need_update_dialog_message)));
        }
    }

    @Override
    protected void startUpdate() {
        DialogButtonClickIntent apkUpdateTask = new DialogButtonClickIntent(this);
        apkUpdateTask.putArguments(getArguments());
        mContextDelegate.sendLocalBroadcast(apkUpdateTask);
        // The download address is the host URL plus "/m/", the current course, and "?download".
        BrowserLauncher.getInstance().openUrl(UrlConfig.getHostUrl() + "/m/" + CourseManager.getInstance().getCurrentCourse() + "?download");
    }
}
