/*
 * Holds process-wide runtime state behind one shared instance that a subclass supplies: the
 * resumed activity with a Handler bound to it, plus the login checks left abstract. Other code
 * reports events here, such as network changes, timeouts and HTTP status errors. This class turns
 * them into throttled toasts, into a logout followed by the login screen, or into a client version
 * check. Version data, together with the times of the last check and the last update notification,
 * is kept in the data source's preference store, which enforces the daily check and the ten-day
 * notification limit. Updates are announced to the rest of the app through local broadcasts.
 */
package com.vallenix.android.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.broadcast.BroadcastIntent;
import com.vallenix.android.common.broadcast.intent.ForceUpdatedIntent;
import com.vallenix.android.common.broadcast.intent.StartUpdateClientIntent;
import com.vallenix.android.common.broadcast.intent.VersionUpdatedIntent;
import com.vallenix.android.common.constant.FbConstHelper;
import com.vallenix.android.business.upgrade.VersionInfo;
import com.vallenix.android.common.dataSource.FbDataSource;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.GetVersionInfoApi;
import com.vallenix.android.common.singleton.FbSingletonFactory;
import com.vallenix.android.common.util.FbActivityUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.NotificationUtils;
import com.vallenix.android.common.util.UIUtils;

import java.util.Calendar;

import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 运行时数据
 */
public abstract class FbRuntime {

    /**
     * Set by setCurrentActivity; null when no activity is resumed, which isCurrentlyForeground and
     * the toasts read as the app being in the background.
     */
    private FbActivity currentActivity;
    /**
     * Handler tied to the thread that set the current activity; null whenever currentActivity is
     * null, which makes postRunnable and postRunnableDelayed return false.
     */
    private Handler uiHandler;
    /**
     * Bound to the main Looper at construction, so runOnMainThread works even when no activity is
     * set.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    protected static FbRuntime me;

    /**
     * Minimum gap in milliseconds between two shown toasts; lastTimeToast holds when the last
     * toast was actually shown.
     */
    private static final long TOAST_INTERVAL = 2000;
    private long lastTimeToast;

    protected FbRuntime() {
    }

    /**
     * Creation is handed to the application's initRuntime, which has to assign me; me is returned
     * as it stands afterwards, so it is null if that call did not set it.
     */
    public static FbRuntime getInstance() {
        if (me == null) {
            synchronized (FbRuntime.class) {
                if (me == null) {
                    FbApplication.getInstance().initRuntime();
                }
            }
        }
        return me;
    }

    /**
     * The activity that is active (resumed) at moment, if no activity is active
     * currently, set it to null.
     *
     * @param activity can be set to null.
     */
    public void setCurrentActivity(FbActivity activity) {
        currentActivity = activity;
        if (null != activity) {
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread in activity callbacks; posted runnables then
            // run on that thread.
            uiHandler = new Handler();
        } else {
            uiHandler = null;
        }
    }

    /**
     * Return the current current activity or null if the current activity
     * cannot be found.
     */
    public FbActivity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 应用是否处于前台
     */
    public boolean isCurrentlyForeground() {
        // A set but paused activity counts as background, so toasts are suppressed between a pause
        // and the next resume.
        return currentActivity != null && !currentActivity.isPaused();
    }

    public boolean isInHomeActivity() {
        FbActivity curActivity = getCurrentActivity();
        // True only when the resumed activity is an instance of the configured home class,
        // subclasses included.
        return null != curActivity
                && FbAppConfig.getInstance().getHomeActivityClass()
                .isInstance(curActivity);
    }

    public abstract String getLoginUserIdentity();

    /**
     * 用户是否已登录
     */
    public abstract boolean isUserLogin();

    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Run runnable through UI thread
     *
     * @return 是否UI已经准备好
     */
    public boolean postRunnable(Runnable runnable) {
        // Without a current activity the runnable is not posted and false is returned, so running
        // it is left to the caller.
        if (null != uiHandler) {
            uiHandler.post(runnable);
            return true;
        }
        return false;
    }

    /**
     * Run runnable through UI thread
     *
     * @return 是否UI已经准备好
     */
    public boolean postRunnableDelayed(Runnable runnable, long delayMillis) {
        if (null != uiHandler) {
            uiHandler.postDelayed(runnable, delayMillis);
            return true;
        }
        return false;
    }

    public void updateClient() {
        VersionInfo versionInfo = getDataSource().getPrefStore()
                .getVersionInfo();
        // With no stored version info nothing happens; otherwise the browser opens at the stored
        // URL and StartUpdateClientIntent is broadcast, and the stored info is kept, unlike in
        // forceUpdateClient.
        if (versionInfo != null) {
            FbActivityUtils.openBrowser(getCurrentActivity(),
                    versionInfo.getUrl());

            StartUpdateClientIntent startUpdateClientIntent = new StartUpdateClientIntent();
            LocalBroadcastManager.getInstance(getApp()).sendBroadcast(
                    startUpdateClientIntent.getWrappedIntent());
        }
    }

    public void forceUpdateClient(String url) {
        FbActivityUtils.openBrowser(getCurrentActivity(), url);

        // Clearing the stored info makes the next checkClientUpdate within the allowed hours see
        // null and call the version API regardless of the daily limit.
        getDataSource().getPrefStore().setVersionInfo(null);

        StartUpdateClientIntent startUpdateClientIntent = new StartUpdateClientIntent();
        LocalBroadcastManager.getInstance(getApp()).sendBroadcast(
                startUpdateClientIntent.getWrappedIntent());
    }

    public void checkClientUpdate() {
        int hourNow = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Checks run only from 09:00 to 22:59 local time, since hours 8 and 23 are excluded.
        if (hourNow > 8 && hourNow < 23) {
            long now = System.currentTimeMillis();
            long lastTimeCheckVersion = getDataSource().getPrefStore()
                    .getLastTimeCheckClientUpdate();
            VersionInfo versionInfo = getDataSource().getPrefStore()
                    .getVersionInfo();

            // 1000*60*60*24 is 86,400,000 ms; a last check at 10:00 yesterday and now 10:30 today
            // gives 88,200,000, which is over the limit and triggers the call.
            if (now - lastTimeCheckVersion > 1000 * 60 * 60 * 24
                    || versionInfo == null) {
                // once a day
                new GetVersionInfoApi() {
                    @Override
                    protected void onSuccess(VersionInfo data) {
                        // An unsupported client only broadcasts ForceUpdatedIntent, with no
                        // notification; a supported one with a newer version broadcasts
                        // VersionUpdatedIntent and then tries the notification.
                        if (!data.isSupported()) {
                            final ForceUpdatedIntent versionUpdatedIntent = new ForceUpdatedIntent();
                            LocalBroadcastManager.getInstance(
                                    FbApplication.getInstance()).sendBroadcast(
                                    versionUpdatedIntent.getWrappedIntent());
                        } else {
                            if (data.hasNewVersion()) {
                                final VersionUpdatedIntent versionUpdatedIntent = new VersionUpdatedIntent();
                                LocalBroadcastManager.getInstance(
                                        FbApplication.getInstance())
                                        .sendBroadcast(
                                                versionUpdatedIntent
                                                        .getWrappedIntent());

                                showClientUpdateNotification();
                            }
                        }
                    }

                    @Override
                    protected void onFailed(ApiException e) {
                        L.e(this, e);
                    }

                    @Override
                    protected void afterDecode(VersionInfo data) {
                        // Storing the decoded data and the check time here is what lets the daily
                        // limit skip the next calls.
                        getDataSource().getPrefStore().setVersionInfo(data);
                        getDataSource()
                                .getPrefStore()
                                .setLastTimeCheckClientUpdate(
                                        System.currentTimeMillis());
                    }
                }.call(null);
            }
        }
    }

    public void showClientUpdateNotification() {
        long now = System.currentTimeMillis();
        long lastTimeShowNotification = getDataSource().getPrefStore()
                .getLastTimeShowUpdateNotification();
        // 1000*60*60*24*10 is 864,000,000 ms, ten days, still within int range; the time is
        // recorded only when a notification is actually shown, so missing version info does not
        // use up the interval.
        if (now - lastTimeShowNotification > 1000 * 60 * 60 * 24 * 10) {
            VersionInfo versionInfo = getDataSource().getPrefStore()
                    .getVersionInfo();
            if (null != versionInfo) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.getUrl()));
                String content = getString(FbConstHelper.getUIConst().notificationTextNewVersion(versionInfo.isSupported()));
                NotificationUtils.showNotification(getApp(),
                        1,
                        new Intent[]{intent}, FbConstHelper.getUIConst().getDefaultNotificationTitle(), content);
                getDataSource().getPrefStore()
                        .setLastTimeShowUpdateNotification(now);
            }
        }
    }

    public void onNetworkStateChanged() {
        // Refreshing DeviceConfig first lets later network checks see the new state; the version
        // check then runs only for a logged-in user.
        DeviceConfig.getInstance().initNetworkInfo();

        if (FbRuntime.getInstance().isUserLogin()) {
            checkClientUpdate();
        }
    }

    public void onNetworkNotAvailable() {
        toast(R.string.network_not_available);
    }

    public void onRequestTimeout() {
        toast(R.string.tip_load_failed_network_error);
    }

    /**
     * 当请求接口发生异常时调用
     */
    public void onHttpStatusCodeError(HttpStatusException ex) {
        int status = ex.getStatusCode();
        // A 401 always logs the user out and opens the login activity; the toast is skipped when
        // the current activity is already the login class, so no message appears over the login
        // screen itself.
        if (status == HttpStatus.SC_UNAUTHORIZED) {
            if (!FbAppConfig.getInstance().getLoginActivityClass().isInstance(currentActivity)) {
                L.e(this, "authentication failed: " + status);
                toast(R.string.authentication_failed);
            }
            FbSingletonFactory.getInstance().getUserLogic().logout();
            FbActivityUtils.startActivity(currentActivity, FbAppConfig.getInstance().getLoginActivityClass());
        } else if (status >= 500 && status < 600) {
            toast(R.string.tip_load_failed_server_error);
        } else if (FbAppConfig.getInstance().isNotOnline()) {
            toast(String.format(getString(R.string.network_error_with_status_code), status));
        } else {
            toast(R.string.tip_load_failed_network_error);
        }
    }

    /**
     * 当请求接口因url无法访问从而引发异常时调用
     */
    public void onHttpFail(String url) {
    }

    public void onHttpPreProcess(HttpUriRequest request) {
    }

    /**
     * 通过App Context发送本地广播。
     */
    public void sendLocalBroadCast(String action) {
        // All three overloads send through LocalBroadcastManager on the application context, so
        // only receivers registered in this process get the intent.
        Intent intent = new Intent(action);
        sendLocalBroadCast(intent);
    }

    /**
     * 通过App Context发送本地广播。
     */
    public void sendLocalBroadCast(Intent intent) {
        LocalBroadcastManager.getInstance(FbApplication.getInstance()).sendBroadcast(intent);
    }

    /**
     * 通过App Context发送本地广播
     *
     * @param intent 带有Sender信息的Intent。
     */
    public void sendLocalBroadCast(BroadcastIntent intent) {
        LocalBroadcastManager.getInstance(FbApplication.getInstance()).sendBroadcast(intent.getWrappedIntent());
    }

    private void toast(String clue) {
        // 应用是否处于后台，或者当前线程不是主线程，均不显示toast
        if (!isCurrentlyForeground() ||
                Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            return;
        }

        long now = System.currentTimeMillis();
        // At most one toast per 2000 ms: with one shown at t=0, a call at t=1500 is dropped
        // without touching lastTimeToast, and one at t=2001 is shown.
        if (now - lastTimeToast > TOAST_INTERVAL) {
            UIUtils.toast(clue);
            lastTimeToast = now;
        }
    }

    private void toast(int id) {
        toast(getString(id));
    }

    private String getString(int id) {
        return getApp().getString(id);
    }

    private FbApplication getApp() {
        return FbApplication.getInstance();
    }

    private FbDataSource getDataSource() {
        return FbDataSource.getInstance();
    }
}
