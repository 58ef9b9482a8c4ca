/*
 * Dialog that offers a client update, showing the version with a "v" prefix and a description. An
 * update button and the outer container call back to the caller. The cancelable flag controls all
 * closing. When it is false, cancel() is ignored and tapping the container does nothing. Tapping
 * update then leaves the dialog open but still calls onUpdate.
 */
package com.vallenix.android.module.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.im.R;

import unnamed.BaseDialog;

public class UpdateClientDialog extends BaseDialog {

    public interface UpdateCallback {
        void onUpdate();
        default void onDismiss() {}
    }

    @BindView
    TextView versionLabelView;
    @BindView
    TextView updateDescView;

    private String versionName;
    private String updateDesc;
    private UpdateCallback callback;
    /**
     * Checked by cancel, doUpdate and doDismiss; it starts true.
     */
    private boolean cancelable = true;
    protected boolean buttonsEnabled = true;

    public UpdateClientDialog(Context context, DialogManager dialogManager, String versionName,
                              String updateDesc, UpdateCallback callback) {
        super(context, dialogManager, null, R.style.Fb_Dialog);
        this.versionName = versionName;
        this.updateDesc = updateDesc;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(getContext()).inflate(com.vallenix.android.uni.R.layout.app_upgrade_dialog, null);
        setContentView(root);
        ButterKnife.bind(this, root);

        // A versionName of "2.3" is shown as "v2.3".
        versionLabelView.setText("v" + versionName);
        updateDescView.setText(updateDesc);
    }

    @Override
    public void cancel() {
        if (cancelable) {
            super.cancel();
        }
    }

    @OnClick
    protected void doUpdate() {
        // When the dialog is not cancelable it stays open, and the update callback still fires.
        if (cancelable) {
            dismiss();
        }
        if (callback != null) {
            callback.onUpdate();
        }
    }

    @OnClick
    protected void doDismiss() {
        // onDismiss fires only when the dialog is actually dismissed.
        if (cancelable) {
            dismiss();
            if (callback != null) {
                callback.onDismiss();
            }
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Only this flag is stored and super is not called; the overridden cancel() reads the
        // flag.
        this.cancelable = cancelable;
    }

    public void setButtonsEnabled(boolean enabled) {
        buttonsEnabled = enabled;
    }

}
