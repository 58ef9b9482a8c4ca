/*
 * A dialog fragment that shows the rank help layout in a dialog with a translucent status style.
 * Its close button dismisses the fragment.
 */
package com.vallenix.android.uni.feature.pk.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.servant.R;

public class PKRankHelpDialog extends FbDialogFragment {

    @ViewId(R.id.close_btn)
    private ImageView closeBtn;

    @Override
    protected final Dialog createDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog((FbActivity) getActivity(), com.easemob.helpdeskdemo.R.style.TranslucentStatusDialog);
        // The layout is inflated with a null parent, so its root layout parameters are not applied
        // until setContentView places it in the dialog.
        dialog.setContentView(LayoutInflater.from((FbActivity) getActivity()).inflate(R.layout.dialog_pk_rank_help, null));
        // Injection searches the dialog's content, so it must run after setContentView. Before
        // this step closeBtn is null, and the listener call below would throw.
        Injector.inject(this, dialog);
        // base holds the fragment so the click calls the fragment's dismiss, which also takes care
        // of the fragment's own state, rather than closing the bare dialog.
        final PKRankHelpDialog base = this;
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                base.dismiss();
            }
        });
        return dialog;
    }
}
