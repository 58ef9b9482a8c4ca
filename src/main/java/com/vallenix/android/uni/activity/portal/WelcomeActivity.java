/*
 * Runs the launch screen: it makes the window full screen, then either asks for privacy consent or
 * moves on, optionally after a three-second ad. If consent is not yet stored, the privacy dialog's
 * dismissal decides whether the app initialises and continues or the activity closes. With
 * consent, the first ad image is loaded at screen height. If it loads, a countdown ends in
 * loadNextPage; otherwise loadNextPage runs at once. loadNextPage goes home when logged in or
 * opens the login route, and a local broadcast from the login page finishes this activity.
 */
package com.vallenix.android.uni.activity.portal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.account.login.UserPrivacyDialog;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.uni.api.AdLauncherApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AdManager;
import unnamed.AppState;
import unnamed.BaseDialog;
import unnamed.ImageLoader;
import unnamed.MainRouter;
import unnamed.ModulePreferences;
import unnamed.Router;
import unnamed.WindowUtils;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class WelcomeActivity extends BaseActivity {

    @BindView
    Group defaultGroupView;
    @BindView
    Group adGroupView;
    @BindView
    ImageView adView;
    @BindView
    TextView countDownTimeView;
    @BindView
    View countdownBgView;
    /**
     * Countdown timer; disposed on skip, on reaching zero and in onDestroy, so it stops navigating
     * once the activity is destroyed.
     */
    private Disposable countDownSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android P 的刘海屏适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        WindowUtils.applyFullScreen(getWindow());
        // Without a stored agreement the launch stops here, and the dialog's dismiss callback
        // resumes it.
        if (!ModulePreferences.get("module.account", "key_user_privacy_dialog_agreed", false)) {
            showPrivacyDialog();
            return;
        }
        Bitmap bitmap = null;
        // Only the first ad is used; its image is loaded directly into a Bitmap, sized by the
        // display height in point.y.
        List<AdLauncherApi.ApiResult.DatasEntity> launchAds = AdManager.getInstance().getAds(this);
        if (launchAds != null && launchAds.size() > 0) {
            String adUrl = launchAds.get(0).getImageUrl();
            Point point = new Point();
            getWindowManager().getDefaultDisplay().getSize(point);
            bitmap = ImageLoader.getInstance().loadBitmap(adUrl, point.y);
        }

        // A null bitmap covers both having no ads and a failed load, and goes straight to the next
        // page.
        if (bitmap != null) {
            showAd(bitmap);
        } else {
            loadNextPage();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    @Override
    public boolean isFitSystemWindows() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownSubscription != null) {
            countDownSubscription.dispose();
        }
    }

    private void showAd(Bitmap bitmap) {
        adView.setImageBitmap(bitmap);
        adView.setVisibility(View.VISIBLE);
        defaultGroupView.setVisibility(View.GONE);
        adGroupView.setVisibility(View.VISIBLE);
        // Tapping the countdown area skips the ad.
        countdownBgView.setOnClickListener(this::onCountDownClick);

        // Example: the text starts at 03, then ticks 0, 1 and 2 arrive after one, two and three
        // seconds and show 02, 01 and 00; the 00 tick opens the next page.
        countDownTimeView.setText("03");
        countDownSubscription = Observable.interval(1L, TimeUnit.SECONDS)
                                       .subscribeOn(Schedulers.io())
                                       .observeOn(AndroidSchedulers.mainThread())
                                       .subscribe(this::onCountDownTick);
    }

    private void onCountDownClick(View view) {
        // Clearing the listener and disposing the timer first means a second tap or a late tick
        // cannot open the next page again.
        view.setOnClickListener(null);
        if (countDownSubscription != null) {
            countDownSubscription.dispose();
        }
        loadNextPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCountDownTick(Long second) throws Exception {
        // Tick n shows 2 minus n with a leading zero; for example, tick 1 gives 1 and the text 01.
        int leftSec = (int) (2L - second);
        countDownTimeView.setText("0" + leftSec);
        if (leftSec == 0) {
            if (countDownSubscription != null) {
                countDownSubscription.dispose();
            }
            loadNextPage();
        }
    }

    private void loadNextPage() {
        // Records the end of the welcome page's load before routing.
        AppState.getInstance().markEvent("page.welcome.load.end");
        if (AppState.getInstance().isLogin()) {         // 已登录
            MainRouter.toHome(getActivity());
        } else {
            goToLogin();
        }
    }

    private void goToLogin() {
        // The receiver finishes this activity only after the login page reports it has started,
        // then unregisters itself, so the welcome screen stays up during the transition.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("login.page.started".equals(action)) {
                    getActivity().finish();
                    LocalBroadcastManager.getInstance(WelcomeActivity.this).unregisterReceiver(this);
                }
            }
        };
        IntentFilter filter = new IntentFilter("login.page.started");
        // Registered before the route opens so the login page's start broadcast cannot arrive
        // before the receiver exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        Router.getInstance().open(getActivity(), "/login/router?fromWelcomePage=true");
    }

    private void showPrivacyDialog() {
        UserPrivacyDialog dialog = new UserPrivacyDialog(this, getDialogManager(), new BaseDialog.DialogListener() {
            @Override
            public void onDismiss() {
                // Dismissal alone does not mean consent, so the stored flag is read again.
                boolean isAgreed = ModulePreferences.get("module.account",
                        "key_user_privacy_dialog_agreed", false);
                if (isAgreed) {
                    getDialogManager().showProgress(getActivity(), "");
                    // Runs the application's post-consent initialisation before any routing.
                    UniApplication.initAfterPrivacy(getApplication());
                    loadNextPage();
                } else {
                    // Declining closes the launch screen.
                    finish();
                }
            }
        });
        dialog.show();
    }

}
