/*
 * Splash screen that shows the welcome image for about three seconds, then opens home or login
 * depending on login state and finishes itself. An intent carrying the "reference" extra skips the
 * delay. onPause removes a pending delayed jump, so returning to the screen runs onResume again
 * and starts a fresh full delay.
 */
package com.vallenix.android.servant.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.vallenix.android.servant.R;
import com.vallenix.android.uni.util.ActivityUtils;

public class LandingActivity extends com.vallenix.android.uni.activity.base.BaseActivity {

	private ImageView imageView;

	private long resumeTime;

	private Runnable welcomeRunnable;
	
	private static final long TIME_SHOW = 3000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_landing);
		imageView = (ImageView) findViewById(R.id.image_welcome);
	}

	private void afterWelcome(boolean isUserLogin) {
		if (isUserLogin) {
			ActivityUtils.toHome(this);
		} else {
			ActivityUtils.toLogin(this);
		}
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (getIntent() != null
				&& getIntent().hasExtra("reference")) {
			afterWelcome(getApp().isUserLogin());
		} else {
			resumeTime = System.currentTimeMillis();
			// Login state is read now, not when the delayed runnable fires.
			final boolean isLogin = getApp().isUserLogin();
			
			long now = System.currentTimeMillis();
			// resumeTime is set just before now, so showTime is about 3000 - 0 = 3000 ms; the
			// immediate branch runs only if over 3000 ms pass between the two reads.
			long showTime = TIME_SHOW - (now - resumeTime);
			if (showTime > 0) {
				welcomeRunnable = new Runnable() {
					@Override
					public void run() {
						afterWelcome(isLogin);
					}
				};
				imageView.postDelayed(welcomeRunnable, showTime);
			}
			else {
				afterWelcome(isLogin);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (welcomeRunnable != null) {
			imageView.removeCallbacks(welcomeRunnable);
			welcomeRunnable = null;
		}
	}
}
