/*
 * An update prompt dialog that shows a version and its change notes, with a close button and an
 * update button. showUpdatePrompt decides whether to show it from the stored version info and the
 * last version already prompted, then records the new one. onCreate reads "version" and
 * "update.desc" from the arguments that newArguments builds, and afterViewsInflate puts them into
 * the views found in createDialog. startUpdate, isDismissible and the cancelable hook are
 * overridden by subclasses to change the update action and the ways out.
 */
package com.vallenix.android.uni.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.StringUtils;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.business.upgrade.VersionInfo;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.servant.R;

import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import unnamed.PrefStore;
import unnamed.EventLogger;
import unnamed.UpdateManager;
import com.vallenix.android.servant.util.VersionUtils;
import unnamed.ViewHelper;

public class UpdateDialog extends FbDialogFragment {
    private LayoutInflater inflater;
    private TextView versionLabel, descView;
    /**
     * Read from the arguments in onCreate and shown only after inflation, because the text views
     * do not exist until createDialog runs.
     */
    private String version;
    private String updateDesc;

    @Override
    public void onCreate(Bundle bundle) {
        // getArguments() must be non-null; the keys match those written by newArguments.
        version = getArguments().getString("version");
        updateDesc = getArguments().getString("update.desc");
        super.onCreate(bundle);
    }

    @Override
    protected Dialog createDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog((FbActivity) getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        this.inflater = LayoutInflater.from((FbActivity) getActivity());
        View view = this.inflater.inflate(R.layout.dialog_update, null);
        dialog.setContentView(view);
        // The same hook sets both the Dialog's and the fragment's cancelable flags, so one
        // override controls both.
        dialog.setCancelable(isDialogCancelable());
        this.setCancelable(isDialogCancelable());

        view.findViewById(R.id.dialog_root);
        ViewGroup container = (ViewGroup) view.findViewById(R.id.dialog_container);
        ImageView closeBtn = (ImageView) view.findViewById(R.id.close_btn);
        versionLabel = (TextView) view.findViewById(R.id.version_label);
        descView = (TextView) view.findViewById(R.id.update_desc);
        Button doUpdateBtn = (Button) view.findViewById(R.id.do_update);

        // The container is fixed to the default dialog width resource, whatever the width of the
        // inflated layout.
        ViewHelper.setWidth(container, getResources().getDimensionPixelOffset(R.dimen.dialog_width_default));

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing reports a cancel first, then dismisses.
                onCancel();
                dismiss();
            }
        });

        if (!isDismissible()) {
            closeBtn.setVisibility(View.GONE);
        }

        doUpdateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpdate();
            }
        });

        return dialog;
    }

    @Override
    protected void afterViewsInflate(Dialog dialog) {
        super.afterViewsInflate(dialog);
        versionLabel.setText(version);
        descView.setText(updateDesc);
    }

    public static void showUpdatePrompt(FbContextDelegate smsManager, boolean checkLatest) {
        PrefStore settings = PrefStore.getInstance();
        VersionInfo versionInfo = settings.getVersionInfo();
        if (versionInfo != null) {
            String serverVersion = versionInfo.getCurrentVersion();
            // Holds the last version the user was prompted for. When it is empty, the fixed
            // fallback version is compared against instead.
            String clientVersion = settings.getSharedPreferences().getString("cancel.update.client.version", "");
            if (StringUtils.isEmpty(clientVersion)) {
                clientVersion = "6.4.1.18";
            }
            // checkLatest forces the dialog; otherwise it appears only when VersionUtils.compare
            // ranks the server version above the stored one.
            if (checkLatest || VersionUtils.compare(serverVersion, clientVersion) > 0) {
                String changeLog = versionInfo.getChangeLog();
                if (StringUtils.isNotEmpty(changeLog)) {
                    // Turns literal backslash-n pairs from the stored text into real line breaks.
                    changeLog = changeLog.replace("\\n", "\n");
                }
                smsManager.showDialog(UpdateDialog.class,
                        newArguments(serverVersion, changeLog));
                // Saving the shown version means the next call compares the server version against
                // it, not against the fallback. commit() writes synchronously.
                settings.getSharedPreferences().edit().putString("cancel.update.client.version", serverVersion).commit();
                EventLogger.getInstance().logEvent("upgrade_popup", "show", "");
            }
        }
    }

    public static Bundle newArguments(String version, String updateDesc) {
        Bundle bundle = new Bundle();
        bundle.putString("version", version);
        bundle.putString("update.desc", updateDesc);
        return bundle;
    }

    /**
     * The default action logs the tap, dismisses, broadcasts the dialog arguments, and then starts
     * the update through UpdateManager.
     */
    protected void startUpdate() {
        EventLogger.getInstance().logEvent("upgrade_popup", "open_upgrade", "");
        dismiss();
        DialogButtonClickIntent apkUpdateTask = new DialogButtonClickIntent(this);
        apkUpdateTask.putArguments(getArguments());
        mContextDelegate.sendLocalBroadcast(apkUpdateTask);
        UpdateManager.getInstance().startUpdate();
    }

    /**
     * Subclasses return false to hide the close button.
     */
    protected boolean isDismissible() {
        return true;
    }
}
