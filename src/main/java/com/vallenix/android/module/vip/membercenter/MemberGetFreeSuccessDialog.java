/*
 * Shows a success message in a dialog that closes when the user taps either the main container or
 * the positive button. The constructor only stores the message; onCreate applies it after
 * inflating the layout and binding its views with ButterKnife.
 */
package com.vallenix.android.module.vip.membercenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.ui.RoundCornerButton;

import unnamed.BaseDialog;
import unnamed.R;

public class MemberGetFreeSuccessDialog extends BaseDialog {
    private String message;

    @BindView(R.id.main_container)
    ViewGroup mainContainer;
    @BindView(R.id.message_view)
    TextView messageView;
    @BindView(R.id.dialog_positive_btn)
    RoundCornerButton positiveBtn;

    public MemberGetFreeSuccessDialog(Context context, DialogManager dialogManager, String message) {
        super(context, dialogManager, null, R.style.Fb_Dialog);
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.vip_member_get_free_success_dialog, null);
        setContentView(view);
        // The bound fields below stay null until this call, so binding must come before any use of
        // them.
        ButterKnife.bind(this, view);

        messageView.setText(message);
        mainContainer.setOnClickListener(this::onMainContainerClick);
        positiveBtn.setOnClickListener(this::onPositiveClick);
    }

    private void onMainContainerClick(View view) {
        dismiss();
    }

    private void onPositiveClick(View view) {
        dismiss();
    }

}
