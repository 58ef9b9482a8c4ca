/*
 * Fetches and shows the shuttle bus, seat and staff phone details registered for one lecture.
 * onCreate rejects a non-positive lectureId and otherwise starts one asynchronous request. Its
 * success callback stores the result and fills the views, while a failure or a null result swaps
 * the details for the error tip.
 */
package com.vallenix.android.uni.feature.xianxia.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.feature.xianxia.data.RegisterInfo;

import unnamed.RegisterInfoApi;

public class RegisterInfoActivity extends BaseActivity {

    @PathVariable
    private String kePrefix;
    @PathVariable
    private long lectureId;

    @BindView
    TextView busNumberView;
    @BindView
    TextView seatNumberView;
    @BindView
    TextView loadErrorTipView;
    @BindView
    TextView phoneNumberView;
    @BindView
    ViewGroup instructionTitleContainer;
    @BindView
    ViewGroup instructionItemContainer;

    private RegisterInfo registerInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero or negative ids are treated as invalid and no request is made.
        if (lectureId <= 0) {
            handleInvalidParams();
            return;
        }
        loadRegisterInfo();
    }

    private void loadRegisterInfo() {
        RegisterInfoApi registerInfoApi = new RegisterInfoApi(kePrefix, lectureId) {
            @Override
            protected void onSuccess(RegisterInfo info) {
                super.onSuccess(info);
                // The result is kept in a field so showRegisterInfo can null-check it before
                // touching the views.
                registerInfo = info;
                showRegisterInfo();
            }

            @Override
            public void onFailed(ApiException e) {
                super.onFailed(e);
                showLoadError();
            }
        };
        registerInfoApi.call(getActivity());
    }

    private void showRegisterInfo() {
        if (registerInfo == null) {
            showLoadError();
            return;
        }
        loadErrorTipView.setVisibility(View.GONE);
        instructionTitleContainer.setVisibility(View.VISIBLE);
        instructionItemContainer.setVisibility(View.VISIBLE);
        // Bus text reads the bus number, a fixed label, then the licence number in full-width
        // parentheses.
        busNumberView.setText(registerInfo.getShuttleBusNumber() + "号车（" + registerInfo.getShuttleBusLicenseNumber() +  "）");
        seatNumberView.setText(String.valueOf(registerInfo.getShuttleBusSeatNumber()));
        phoneNumberView.setText(String.valueOf(registerInfo.getAcademicStaffPhone()));
    }

    private void showLoadError() {
        // Error state: the tip is shown and both instruction containers are hidden, the reverse of
        // showRegisterInfo.
        loadErrorTipView.setVisibility(View.VISIBLE);
        instructionTitleContainer.setVisibility(View.GONE);
        instructionItemContainer.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_info;
    }
}
