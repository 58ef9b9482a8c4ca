/*
 * Shows the settings screen for a signed-out user, with a login button and an optional message
 * chosen by the creator. The message resource id is carried in the fragment arguments, read back
 * in onCreate and applied to the text view in onViewCreated.
 */
package com.vallenix.truman.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.util.ActivityUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的设置，用户未登录时的界面
 *
 */
public class SettingsLogoutFragment extends BaseFragment {
    @ViewId(R.id.settings_login)
    private View loginBtn;

    private static final String KEY_TIP_ID = "tipId";
    private int tipId = 0;
    @ViewId(R.id.logout_fragment_tip)
    private TextView logoutTipView;

    /**
     * The id is stored in the field and also in the arguments, which the system restores when it
     * recreates the fragment through the no-argument constructor.
     */
    public static SettingsLogoutFragment newInstance(int tipId) {
        SettingsLogoutFragment fragment = new SettingsLogoutFragment() ;
        fragment.setTipId(tipId);

        Bundle args = new Bundle();
        args.putInt(KEY_TIP_ID, tipId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // This overwrites any value set through setTipId with the stored argument, or with 0
            // when the key is absent.
            tipId = getArguments().getInt(KEY_TIP_ID, 0);
        }
    }

    @Override
    protected View innerCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings_not_login, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Zero or negative ids are skipped, leaving the layout's own text.
        if (tipId > 0) {
            logoutTipView.setText(tipId);
        }
    }

    @Override
    protected void afterViewsInflate() {
        super.afterViewsInflate();
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.toLogin(getActivity());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The event is logged on every resume, not only on first display.
        MobclickAgent.onEvent(getActivity(), "settings_logout");
    }

    public void setTipId(int tipId) {
        this.tipId = tipId;
    }

    /**
     * 设置显示的文字
     */
    public void setTipText(int resId) {
        // This writes straight to the bound view, so it only works once the view has been created.
        logoutTipView.setText(resId);
    }
}
