/*
 * Decides where the app goes on launch and shows an optional ad while it gets there. onCreate logs
 * the screen size, then takes one of three paths: it sends the user to login when the intent
 * requires it, shows the privacy dialog when the user has neither agreed nor seen it, or otherwise
 * loads the first ad and shows it with a three-second countdown, falling back to navigateNext when
 * no bitmap is available. navigateNext either launches the main screen and finishes, or opens the
 * login route and waits for a local broadcast before finishing. The countdown subscription and the
 * login receiver are kept in fields so that onDestroy can release whichever one is still live.
 */
package com.vallenix.android.module.welcome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.account.login.LoginUtils;
import com.vallenix.android.module.account.login.UserPrivacyDialog;
import com.vallenix.android.module.account.privacy.PrivacyManager;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.api.AdLauncherApi;
import com.vallenix.android.uni.UniApplication;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import unnamed.MainLauncher;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import unnamed.AppInitializer;
import unnamed.CacheManager;
import io.reactivex.schedulers.Schedulers;
import unnamed.AdManager;
import unnamed.Router;
import unnamed.ImageLoader;
import unnamed.UserSession;
import unnamed.ModulePreferences;
import unnamed.Logger;
import unnamed.StartupManager;
import unnamed.WindowUtils;

/**
 * 业务逻辑：
 * 1、若未同意隐私政策且未弹出过隐私对话框，则弹出隐私对话框
 * 2、获取广告图片
 * 3、若未获取到广告图片，跳转到正常页面
 * 4、若获取到广告图片，显示广告，点击倒计时或计时结束后跳转到正常页面
 */
public class WelcomeActivity extends BaseActivity {

    @BindView
    public Group defaultGroupView;

    @BindView
    public Group adGroupView;

    @BindView
    public ImageView adView;

    @BindView
    public View countdownBgView;

    @BindView
    public TextView countDownTimeView;

    @BindView
    public View countDownContainer;

    public Disposable disposable;

    private BroadcastReceiver loginReceiver;

    @Override
    public int getBarStyle() {
        return 0;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    /**
     * Reports the screen's pixel size and its diagonal in inches to Logger under "screen_px" and
     * "screen_inch". On API 23 and later it uses the physical size of the display mode; earlier
     * versions use getRealSize, which includes system bars.
     */
    public static void logScreenMetrics(Context context) {
        WindowManager windowManager = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // With no window service, neither value is logged.
        if (windowManager == null) {
            return;
        }
        Point size;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Display.Mode mode = windowManager.getDefaultDisplay().getMode();
            size = new Point(mode.getPhysicalWidth(), mode.getPhysicalHeight());
        } else {
            size = new Point();
            windowManager.getDefaultDisplay().getRealSize(size);
        }
        // Taking min and max makes the result the same in either orientation: a 2340x1080
        // landscape reading still logs "1080x2340".
        int w = Math.min(size.x, size.y);
        int h = Math.max(size.x, size.y);
        Logger.put("screen_px", String.format("%sx%s", w, h));

        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        // The diagonal is the hypotenuse of width/xdpi and height/ydpi. At 420 dpi, 1080/420 =
        // 2.571 and 2340/420 = 5.571, so sqrt(6.61 + 31.04) = 6.14, which formats as "6.1".
        Logger.put("screen_inch", String.format("%.1f", Math.sqrt(Math.pow(w / metrics.xdpi, 2) + Math.pow(h / metrics.ydpi, 2))));
    }

    /**
     * Single exit point for the ad countdown, the ad tap and the privacy dialog's agree path. When
     * isFirstRun is true it finishes this activity at once; the login path finishes it later, from
     * the broadcast receiver.
     */
    public final void navigateNext() {
        StartupManager.getInstance().trackEvent("page.welcome.load.end");
        if (StartupManager.getInstance().isFirstRun()) {
            MainLauncher.launch(this, false);
            finish();
        } else {
            routeToLogin();
        }
    }

    /**
     * Swaps the logo group for the ad group and starts a countdown; whichever of a tap or the
     * countdown's end comes first calls navigateNext.
     */
    public final void showAd(Bitmap bitmap) {
        adView.setImageBitmap(bitmap);
        adView.setVisibility(View.VISIBLE);
        defaultGroupView.setVisibility(View.GONE);
        adGroupView.setVisibility(View.VISIBLE);
        countdownBgView.setOnClickListener((view) -> {
            // Clearing the listener and disposing the timer keep a tap from navigating twice, or
            // from also navigating when the countdown ends.
            view.setOnClickListener(null);
            if (disposable != null) {
                disposable.dispose();
            }
            navigateNext();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        int second = 3;
        countDownTimeView.setText("0" + second);
        // Each tick fires one second apart, starting with value 0, so the label shows 03, 02, 01,
        // 00. navigateNext runs on the third tick, about three seconds in. The "0" prefix only
        // gives two digits while num stays below ten.
        disposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((aLong) -> {
                    int num = second - 1 - aLong.intValue();
                    countDownTimeView.setText("0" + num);
                    if (num == 0) {
                        if (disposable != null) {
                            disposable.dispose();
                        }
                        navigateNext();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the screen metrics before any of the early returns below.
        logScreenMetrics(this);

        WindowUtils.applyImmersive(getWindow());
        // Pads the countdown container by the reported top inset so that it sits below the status
        // bar in immersive mode.
        WindowUtils.observeTopInset(getWindow(), (topMargin) -> {
            countDownContainer.setPadding(0, topMargin, 0, 0);
        });
        boolean hasStoredPrivacy = PrivacyManager.isAgreed();
        // A login-required intent skips the privacy dialog and the ad entirely.
        if (PrivacyManager.isLoginRequired(getIntent())) {
            LoginUtils.toLogin(this, false);
            return;
        }

        // The flag is set as soon as the dialog is shown, so once it has been shown it is not
        // shown again on later launches, whatever the answer was.
        boolean privacyDialogShown = ModulePreferences.get("privacy_dialog_show", "privacy_dialog_show", false);
        if (hasStoredPrivacy || privacyDialogShown) {
            Bitmap bitmap = null;
            // Only the first ad is used. Its image is requested with the display height taken from
            // getSize.
            List<AdLauncherApi.ApiResult.DatasEntity> adList = AdManager.getInstance().getAds(this);
            if (adList != null && adList.size() > 0) {
                AdLauncherApi.ApiResult.DatasEntity adEntity = adList.get(0);
                String adUrl = adEntity.getImageUrl();
                Point point = new Point();
                getWindowManager().getDefaultDisplay().getSize(point);
                bitmap = ImageLoader.getInstance().getBitmap(adUrl, point.y);
            }
            if (bitmap != null) {
                showAd(bitmap);
            } else {
                // A missing or empty ad list, or a null bitmap, goes straight to the next screen
                // with no countdown.
                navigateNext();
            }
            return;
        }

        showPrivacyDialog();
    }

    @Override
    public void onDestroy() {
        // Releases the countdown and the login receiver in case the activity is destroyed before
        // either has finished.
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
        if (loginReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
    }

    /**
     * Clears the cache, drops the current user and initialises the router before asking for
     * consent. On agree it runs the post-privacy initialisation and then navigateNext; on decline
     * it goes to login. Both branches show a progress dialog first.
     */
    public final void showPrivacyDialog() {
        CacheManager.getInstance().clear();
        UserSession.getInstance().setUser(null);
        AppInitializer.initRouter();
        UserPrivacyDialog dialog = new UserPrivacyDialog(WelcomeActivity.this, getDialogManager(),
                (agree) -> {
            getDialogManager().showProgress(getActivity(), "");
            if (agree) {
                UniApplication.initAfterPrivacy(getApplication());
                navigateNext();
            } else {
                LoginUtils.toLogin(WelcomeActivity.this, false);
            }
                });
        dialog.show();
        // Written right after show(), not in the callback, so the flag is true even if the dialog
        // is dismissed without an answer.
        ModulePreferences.put("privacy_dialog_show", "privacy_dialog_show", true);
    }

    public final void routeToLogin() {
        // Finishes this activity and unregisters itself once the login page broadcasts
        // "login.page.started".
        BroadcastReceiver receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if ("login.page.started".equals(intent.getAction())) {
                    getActivity().finish();
                    LocalBroadcastManager.getInstance(WelcomeActivity.this).unregisterReceiver(this);
                }
            }
        };
        IntentFilter filter = new IntentFilter("login.page.started");
        // The receiver is registered before the route is opened, so a broadcast sent as soon as
        // the login page starts is caught. The field copy lets onDestroy unregister it if that
        // broadcast never arrives.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        loginReceiver = receiver;
        Router.getInstance().open(getActivity(), "/login/router?fromWelcomePage=true");
    }

}
