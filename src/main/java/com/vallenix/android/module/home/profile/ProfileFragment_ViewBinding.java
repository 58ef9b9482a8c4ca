/*
 * Binds a ProfileFragment to its inflated view with ButterKnife: the constructor fills the
 * fragment's list and red-dot fields, then routes taps on the scan and settings buttons to the
 * fragment's handler methods. Each lookup is required, so a missing id throws, and the quoted
 * string names the member in that error.
 */
package com.vallenix.android.module.home.profile;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.ke.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ProfileFragment_ViewBinding implements Unbinder {
    private ProfileFragment target;
    private View scanView;
    private View settingsView;

    public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.settingsRedDotView = Utils.findRequiredView(source, com.vallenix.android.uni.R.id.settingsBtn_redDot, "field 'settingsRedDotView'");
        scanView = Utils.findRequiredView(source, com.vallenix.android.uni.R.id.scanBtn, "method 'onClickScanQrCode'");
        // Clicks go through DebouncingOnClickListener.doClick, not a plain onClick.
        scanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickScanQrCode();
            }
        });

        settingsView = Utils.findRequiredView(source, com.vallenix.android.uni.R.id.settingsBtn, "method 'onClickSetting'");
        // Same debouncing as the scan button, so a quick repeat tap runs onClickSetting only once.
        settingsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSetting();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
