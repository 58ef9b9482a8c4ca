/*
 * Shows the home-page popup as a dialog holding a container, a confirm image and a close image,
 * which are wired once ButterKnife binds the inflated layout in onCreate. Tapping the container or
 * the close image always dismisses it. Tapping confirm asks the ConfirmListener and dismisses only
 * when the listener returns true.
 */
package com.vallenix.android.module.home.advert;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.live.puzzle.R;

import unnamed.BaseDialog;

/**
 * 描述: 首页弹窗
 */
public class HomePopupDialog extends BaseDialog {
    @BindView
    ViewGroup rootContainer;
    @BindView
    ImageView confirmView;
    @BindView
    ImageView closeView;

    private ConfirmListener listener;

    public HomePopupDialog(@NonNull Context context, DialogManager dialogManager, ConfirmListener listener) {
        super(context, dialogManager, null, R.style.Fb_Dialog);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // popup layout resource
        View view = LayoutInflater.from(getContext()).inflate(2131493042, null);
        setContentView(view);
        // Binding has to follow setContentView and come before the listener calls below, because
        // the three view fields stay null until bound.
        ButterKnife.bind(this, view);

        rootContainer.setOnClickListener(this::onRootClick);
        closeView.setOnClickListener(this::onCloseClick);
        confirmView.setOnClickListener(this::onConfirmViewClick);
    }

    private void onRootClick(View view) {
        dismiss();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onConfirmViewClick(View view) {
        // A null listener short-circuits the check and leaves the dialog open; otherwise the
        // listener's return value decides.
        if (listener != null && listener.onConfirmClick()) {
            dismiss();
        }
    }

    /**
     * 确定点击事件
     */
    public interface ConfirmListener {
        /**
         * 确定点击了
         *
         * @return true: 消失; false: 不消失
         */
        boolean onConfirmClick();
    }
}
