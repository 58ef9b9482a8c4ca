package com.vallenix.android.module.vip.membercenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.app.ui.dialog.DialogManager;

import unnamed.BaseDialog;
import unnamed.R;

/** Shown when claiming a free membership failed: its button tries again, a tap elsewhere closes it. */
public class MemberGetFreeFailedDialog extends BaseDialog {
    private final Runnable retry;

    public MemberGetFreeFailedDialog(Context context, DialogManager dialogManager, Runnable retry) {
        super(context, dialogManager, null, R.style.Fb_Dialog);
        this.retry = retry;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.vip_member_get_free_success_dialog, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.message_view)).setText("领取失败，请重试");
        TextView retryButton = view.findViewById(R.id.dialog_positive_btn);
        retryButton.setText("重试");
        retryButton.setOnClickListener(v -> {
            dismiss();
            retry.run();
        });
        view.findViewById(R.id.main_container).setOnClickListener(v -> dismiss());
    }
}
