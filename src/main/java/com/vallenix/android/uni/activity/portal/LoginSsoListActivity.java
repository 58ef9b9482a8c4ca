/*
 * Offers three third-party login entries (Weibo, QQ and Renren), each a profile cell that opens
 * the SSO login flow for its provider. Every tap logs its own statistics event, then asks
 * checkNetwork. Only when the network is available does it pass the matching OAUTH_TYPE constant
 * to ActivityUtils.toLoginSso.
 */
package com.vallenix.android.uni.activity.portal;

import android.os.Bundle;
import android.view.View;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.feature.statistics.Statistics;
import com.vallenix.android.uni.ui.bar.BackBar;
import com.vallenix.android.servant.ui.profile.ProfileSectionItemTextCell;
import com.vallenix.android.uni.util.ActivityUtils;
import unnamed.NetworkUtils;

public class LoginSsoListActivity extends BaseActivity {

    @ViewId(R.id.title_bar)
    private BackBar titleBar;
    @ViewId(R.id.login_sina)
    private ProfileSectionItemTextCell loginSina;
    @ViewId(R.id.login_qq)
    private ProfileSectionItemTextCell loginQQ;
    @ViewId(R.id.login_renren)
    private ProfileSectionItemTextCell loginRenren;
    
	/**
	 * Each constant carries a lowercase provider key that getName returns; the click handlers pass
	 * the constant itself, not the key.
	 */
	public enum OAUTH_TYPE {
		OAUTH_QQ("qq"),
		OAUTH_RENREN("renren"),
		OAUTH_WEIBO("weibo");
		private String name;

		OAUTH_TYPE(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView dereferences the @ViewId fields, so it has to run after super.onCreate, which
		// must have bound them.
		initView();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login_sso_list;
	}
	
	private void initView() {
		titleBar.setTitle("合作网站登录");

		loginSina.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The event is logged before the network check, so taps are counted even when the
				// device is offline and no login screen opens.
				Statistics.getInstance().onEvent(getActivity(), "fb_login_third_weibo");
				if (checkNetwork()) { 
					ActivityUtils.toLoginSso(LoginSsoListActivity.this, OAUTH_TYPE.OAUTH_WEIBO);
				}
			}
		});
		
		loginQQ.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Statistics.getInstance().onEvent(getActivity(), "fb_login_third_QQ");
				if (checkNetwork()) { 
					ActivityUtils.toLoginSso(LoginSsoListActivity.this, OAUTH_TYPE.OAUTH_QQ);
				}
			}
		});

		loginRenren.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Statistics.getInstance().onEvent(getActivity(), "fb_login_third_renren");
				if (checkNetwork()) { 
					ActivityUtils.toLoginSso(LoginSsoListActivity.this, OAUTH_TYPE.OAUTH_RENREN);
				}
			}
		});

	}
	
	/**
	 * Shared guard for all three handlers: when offline it shows the network-unavailable toast and
	 * returns false, so the caller skips navigation.
	 */
	private boolean checkNetwork() {
		if (!NetworkUtils.isNetworkAvailable()) {
			UIUtils.toast(getActivity(), R.string.network_not_available);
			return false;
		}
		return true;
	}
	
}
