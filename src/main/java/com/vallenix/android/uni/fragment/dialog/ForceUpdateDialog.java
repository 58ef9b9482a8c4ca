package com.vallenix.android.uni.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.vallenix.android.common.data.VersionInfo;
import com.vallenix.android.servant.R;

import unnamed.BrowserLauncher;
import unnamed.ContextDelegate;
import unnamed.CourseManager;
import unnamed.DataSource;
import unnamed.DialogButtonClickIntent;
import unnamed.PrefStore;
import unnamed.UrlConfig;

public class ForceUpdateDialog extends UpdateDialog {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void initDialog(Dialog dialog) {
        super.initDialog(dialog);
    }

    @Override
    protected boolean isDialogCancelable() {
        return false;
    }

    @Override
    protected boolean isDismissible() {
        return false;
    }

    public static void showForceUpdate(ContextDelegate smsManager) {
        PrefStore settings = DataSource.getPrefStore();
        VersionInfo versionInfo = settings.getVersionInfo();
        if (versionInfo != null) {
            String version = versionInfo.getCurrentVersion();
            smsManager.showDialog(ForceUpdateDialog.class,
                    newArguments(version + "", smsManager.getContext().
                            getString(R.string.need_update_dialog_message)));
        }
    }

    @Override
    protected void startUpdate() {
        DialogButtonClickIntent apkUpdateTask = new DialogButtonClickIntent(this);
        apkUpdateTask.putArguments(getArguments());
        contextDelegate.sendLocalBroadcast(apkUpdateTask);
        BrowserLauncher.getInstance().openUrl(UrlConfig.getHostUrl() + "/m/" + CourseManager.getInstance().getCurrentCourse() + "?download");
    }
}
