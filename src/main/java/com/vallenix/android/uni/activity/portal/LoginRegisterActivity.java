/*
 * An entry screen that offers login, registration and third-party login; each button logs a
 * statistics event before opening its screen. A long press on the logo copies the device id to the
 * clipboard, shows it in a toast and uploads the local logs.
 */
package com.vallenix.android.uni.activity.portal;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.activity.register.RegisterMobileActivity;
import com.vallenix.android.uni.feature.statistics.Statistics;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.uni.util.LogUtils;

public class LoginRegisterActivity extends BaseActivity {
	
    @ViewId(R.id.logo)
    private View logoImageView;

    @ViewId(R.id.text_login)
	private View btnLogin;

	@ViewId(R.id.text_register)
	private View btnRegister;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Records that the entry page was shown, once for each creation of the activity.
        Statistics.getInstance().onEvent("initiate_page", "show", "");
    }

	@ViewId(R.id.login_sso)
	private View loginSso;
	
	private void initView() {
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Statistics.getInstance().onEvent(getActivity(),"fb_login_btn");
				ActivityUtils.toLogin(getActivity());
			}
		});
		btnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Statistics.getInstance().onEvent(getActivity(),"fb_registered_btn");
				ActivityUtils.toActivity(getActivity(), RegisterMobileActivity.class);
			}
		});
		loginSso.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Statistics.getInstance().onEvent(getActivity(),"fb_login_third");
				ActivityUtils.toActivity(LoginRegisterActivity.this, LoginSsoListActivity.class);
			}
		});
		logoImageView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				String deviceId = DeviceConfig.getInstance().getDeviceId();
				String message = String.format("设备号 %s 已经复制到粘贴板", deviceId);
				Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

				ClipboardManager cmb = (ClipboardManager) getBaseContext()
						.getSystemService(CLIPBOARD_SERVICE);
				// The clip holds only the device id, under an empty label.
				cmb.setPrimaryClip(ClipData.newPlainText("", deviceId));

				LogUtils.getInstance().uploadToServer();

				// Returning true consumes the long press, so it is not also handled as a click.
				return true;
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.portal_activity_login_register;
	}

	@Override
	protected int getWindowBgResId() {
		return 0;
	}
}
