/*
 * Application delegate for a Tinker-enabled host. Patch support is installed when the base context
 * is attached. onCreate then runs startup work in the main process only, in three stages.
 * initOnAppStart (config, JSON mapping, database, modules, plugins) runs on every start.
 * initAfterPrivacy (crash reporting, logging, sharing, analytics, third-party SDKs) runs once per
 * process: at start if privacy was already agreed, or on the page.entry.enter broadcast. delayInit
 * queues deferred tasks ten seconds later. One local receiver drives the later stages and clears
 * caches on label or logout events. NetworkCallbacks supplies the network client with query
 * parameters, upgrade checks, error handling and cookies.
 */
package com.vallenix.android.uni;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.StrictMode;

import com.vallenix.android.base.util.Share;
import com.vallenix.android.business.question.data.accessory.Accessory;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.ubb.UbbSelectorPair;
import com.vallenix.android.module.home.HomeActivity;
import com.vallenix.android.network.api.AbstractApi;
import com.vallenix.android.network.exception.HttpStatusException;
import com.vallenix.android.theme.ThemePlugin;
import com.vallenix.android.ubb.UbbView;
import com.vallenix.android.uni.fragment.dialog.RateGuideFragment;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.entry.DefaultApplicationLike;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.Response;

import unnamed.UserStore;
import unnamed.ActivityTracker;
import unnamed.ApiParser;
import unnamed.ApiRequest;
import unnamed.ApiResponseMonitor;
import unnamed.AppPlugin;
import unnamed.AppRuntime;
import unnamed.AppSetup;
import unnamed.BackgroundServices;
import unnamed.CookieRepository;
import unnamed.DataUpgrader;
import unnamed.DatabaseHelper;
import unnamed.DatabaseSetup;
import unnamed.DebugSettings;
import unnamed.DelayedTasks;
import unnamed.DeviceInfo;
import unnamed.DexInstaller;
import unnamed.GlobalRegistry;
import unnamed.HighlightSettings;
import unnamed.HostWhitelist;
import unnamed.JsonMapper;
import unnamed.LabelConfigCache;
import unnamed.LabelDataCache;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.LocalLogger;
import unnamed.LogContext;
import unnamed.LogWriter;
import unnamed.ModuleConfig;
import unnamed.ModulePreferences;
import unnamed.ModuleRegistry;
import unnamed.NetworkClient;
import unnamed.NetworkUtils;
import unnamed.PatchEvents;
import unnamed.PluginRegistry;
import unnamed.PostPrivacyTasks;
import unnamed.ProcessChecker;
import unnamed.AppInitializer;
import unnamed.ProcessInitializer;
import unnamed.RemoteLogger;
import unnamed.ResponseParser;
import unnamed.StartupComponents;
import unnamed.StartupHooks;
import unnamed.EventLogger;
import unnamed.ThirdPartySdks;
import unnamed.ToastUtils;
import unnamed.TrackedApi;
import unnamed.UbbEnvironment;
import unnamed.UbbResourceHandler;
import unnamed.UpgradeDialogs;
import unnamed.UserDataCache;
import unnamed.WifiPreloader;

public class UniApplication extends DefaultApplicationLike {
    /**
     * These three constants are sent as the kav, av and hav query parameters by
     * appendCommonParams.
     */
    public static final int KE_API_VERSION = 23;
    public static final int TI_API_VERSION = 59;
    public static final int ARTICLE_API_VERSION = 3;

    /** The running application as the uni classes use it: a context (strings, broadcasts, services). */
    public static com.vallenix.android.common.FbApplication getInstance() {
        return com.vallenix.android.common.FbApplication.getInstance();
    }



    /**
     * Device IDs that initBugly compares with DeviceInfo's device ID. A match marks this device as
     * a development device for crash reporting.
     */
    private static Set<String> developmentDevices = new HashSet<String>() {{
        add("iMA89UYZP0tmuEaOrBLQ0g==");
        add("T5AY5z48xra1001Q05czVQ==");
        add("GAh7G82fG+Di9/gyQdJtgg==");
        add("bs/dGdq4B1alpmDgPinFUQ==");
        add("RURU9aTHdTu31Djo3f3mew==");
        add("3TRhoETzT0QM92SfmoHl8g==");
    }};

    /**
     * Per-process guard: once set, later calls to initAfterPrivacy return at once, whether they
     * come from onCreate or from the page.entry.enter broadcast.
     */
    private static boolean initAfterPrivacy;

    public UniApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // 安装tinker
        DexInstaller.install(base);
        // Patch support is set up here, before onCreate runs. The listener forwards each patch
        // lifecycle event to PatchEvents, except download progress, which it ignores.
        Beta.installTinker(this);
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String path) {
                PatchEvents.onPatchReceived(path);
            }
            @Override
            public void onDownloadSuccess(String path) {
                PatchEvents.onDownloadSuccess(path);
            }

            @Override
            public void onDownloadFailure(String msg) {
                PatchEvents.onDownloadFailure(msg);
            }

            @Override
            public void onApplySuccess(String msg) {
                PatchEvents.onApplySuccess(msg);
            }

            @Override
            public void onApplyFailure(String msg) {
                PatchEvents.onApplyFailure(msg);
            }

            @Override
            public void onPatchRollback() {
                PatchEvents.onPatchRollback();
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {

            }
        };
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // These two steps and ProcessInitializer run in every process, before the main-process
        // check below.
        initForSDK24();
        StartupHooks.install(getApplication());

        ProcessInitializer.init(getApplication());
        // Other processes stop here and get no app-start init, no privacy-gated init and no
        // broadcast receiver.
        if (!ProcessChecker.isMainProcess()) {
            return;
        }
        initOnAppStart(getApplication());
        // This read depends on ModulePreferences.init inside initOnAppStart, so that call must
        // come first. The default false leaves a first launch waiting for the page.entry.enter
        // broadcast.
        if (ModulePreferences.get("module.account", "key_user_privacy_dialog_agreed", false)) {
            initAfterPrivacy(getApplication());
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("page.entry.enter");
        filter.addAction("page.welcome.load.end");
        filter.addAction("question.submit.succ");
        filter.addAction("video.count");
        filter.addAction("label.version.change");
        filter.addAction("user.logout");
        filter.addAction("buy.success");

        // Registered on the process-local broadcast manager and never unregistered in this class,
        // so it listens for the whole process lifetime.
        LocalBroadcastManager.getInstance(getApplication()).registerReceiver(receiver, filter);
    }

    public void initOnAppStart(Application application) {
        AppSetup.prepare();
        AppSetup.getInstance().init(application);

        GlobalRegistry.init();

        NetworkClient.getInstance().setCallbacks(new NetworkCallbacks());

        // The Answer and Accessory adapters are registered before ApiParser is given the mapper
        // below.
        initJsonMapper();

        ApiParser.setMapper(JsonMapper.getMapper());

        UserDataCache.init();

        // Must run before onCreate reads the privacy flag from module preferences.
        ModulePreferences.init(application);

        DebugSettings.init();
        StartupComponents.getInstance().init();
        // The database is set up before DataUpgrader runs its upgrade on the next line.
        initDb();
        DataUpgrader.getInstance().upgrade();
        ModuleConfig moduleConfig = ModuleConfig.getInstance();
        moduleConfig.init(application);
        ModuleRegistry.register(moduleConfig);

        PluginRegistry.getInstance().register(new AppPlugin());
        ThemePlugin.getInstance().setTheme(ThemePlugin.THEME.DAY);
        AppInitializer.initAppInfo();
    }

    public static void initAfterPrivacy(Application application) {
        if (initAfterPrivacy) {
            return;
        }
        // The flag is set before any work. A call made while this runs returns at once, and if a
        // later step throws, the remaining steps are not retried.
        initAfterPrivacy = true;
        initBugly(application);
        initLogger();
        Share.getInstance().init();
        EventLogger.init();
        EventLogger.getInstance().start(application);
        EventLogger.getInstance().logEvent(application, "fb_app_start");
        UbbView.Settings.getInstance().setResourceHandler(new UbbResourceHandler(UbbEnvironment.getInstance().getResourceLoader()));
        BackgroundServices.getInstance().start(application);
        ThirdPartySdks.init(application);
        PostPrivacyTasks.getInstance().run();
    }

    /**
     * Instance flag: only the first of page.entry.enter or page.welcome.load.end schedules the
     * deferred work.
     */
    private boolean delayInit = false;
    private void delayInit() {
        if (delayInit) {
            return;
        }
        delayInit = true;
        // A single thread, and shutdown right after scheduling. By default a
        // ScheduledThreadPoolExecutor still runs tasks that were already delayed, so the work
        // fires once and then the thread ends.
        ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor thread, not the UI thread.
                DelayedTasks.getInstance().run();
                initDeferredModules();
            }

            // 仅在WiFi下预加载
            private void initDeferredModules() {
                // The preload is skipped unless the device is on Wi-Fi at the moment the task
                // runs.
                if (NetworkUtils.isWifi(getApplication())) {
                    WifiPreloader.preload();
                }
            }
        }, 10, TimeUnit.SECONDS);
        executor.shutdown();
    }

    private void initForSDK24() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            final StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    private void initJsonMapper() {
        JsonMapper.registerAdapter(Answer.class, new Answer.Adapter());
        JsonMapper.registerAdapter(Accessory.class, new Accessory.Adapter());
        ResponseParser.setMapper(JsonMapper.getMapper());
    }

    private void initDb(){
        DatabaseSetup.init();
        DatabaseHelper.init(getApplication());
    }

    private static void initBugly(Application application) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(AppRuntime.getInstance().getContext());
        strategy.setAppChannel(FbAppConfig.getInstance().getChannel());  // 设置渠道
        strategy.setAppVersion("6.14.9");  // app 版本
        // The upgrade check period is in milliseconds: 60 * 60 * 1000 is one hour. Upgrade screens
        // are allowed only in HomeActivity.
        Beta.upgradeCheckPeriod = 60 * 60 * 1000;
        Beta.canShowUpgradeActs.add(HomeActivity.class);

        // A device counts as a development device if its ID is in developmentDevices or if debug
        // settings report development mode.
        boolean isDevelopmentDevice = developmentDevices.contains(DeviceInfo.getInstance().getDeviceId()) || DebugSettings.getInstance().isDevelopmentMode();
        Bugly.setIsDevelopmentDevice(application, isDevelopmentDevice);
        Bugly.init(AppRuntime.getInstance().getContext(), "YOUR_BUGLY_APP_ID", isDevelopmentDevice, strategy);
        // The user ID is set now and again on each login broadcast. initAfterPrivacy's guard keeps
        // this receiver from being registered twice.
        setBuglyUserId();
        IntentFilter intentFilter = new IntentFilter("action.account.login");
        LocalBroadcastManager.getInstance(AppRuntime.getInstance().getContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setBuglyUserId();
            }
        }, intentFilter);
        // Throwable is caught so that a failed native load, such as UnsatisfiedLinkError, is
        // logged with the device model and release and reported as a caught exception instead of
        // crashing startup.
        try {
            System.loadLibrary("Bugly");
        } catch (Throwable e) {
            BuglyLog.e("Device", String.format("model:%s, release:%s", Build.MODEL, Build.VERSION.RELEASE));
            CrashReport.postCatchedException(e);
        }
    }

    private static void setBuglyUserId() {
        String userId = UserStore.getInstance().getAccountName();
        // A null or empty account name leaves any user ID already given to the crash reporter
        // unchanged.
        if (userId != null && !userId.isEmpty()) {
            CrashReport.setUserId(userId);
        }
    }

    private static void initLogger() {
        // Fills the shared log context. Remote logging follows the debug switch, while local
        // logging is always on.
        LogContext.getInstance().setApp("gwy")
                .setVersion("6.14.9")
                .setOsVersion(Build.VERSION.SDK_INT + "")
                .setDeviceId(DeviceInfo.getInstance().getDeviceId())
                .setModel(Build.MODEL);
        ((LogWriter) RemoteLogger.getInstance()).setEnabled(!DebugSettings.getInstance().isLoggingDisabled());
        ((LogWriter) LocalLogger.getInstance()).setEnabled(true);
        // The user ID is filled in at start if someone is logged in. The receiver below updates it
        // on login and resets it to 0 on logout.
        if (UserStore.getInstance().isLoggedIn()) {
            LogContext.getInstance().setUserId(UserStore.getInstance().getUserId());
        }
        IntentFilter intentFilter = new IntentFilter("action.account.login");
        intentFilter.addAction("user.logout");
        LocalBroadcastManager.getInstance(AppRuntime.getInstance().getContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("action.account.login".equals(intent.getAction())) {
                    LogContext.getInstance().setUserId(UserStore.getInstance().getUserId());
                } else if ("user.logout".equals(intent.getAction())) {
                    LogContext.getInstance().setUserId(0L);
                }
            }
        }, intentFilter);
    }

    /**
     * Hooks the network client calls for connectivity, query parameters, forced upgrades, response
     * monitoring, error handling, posting work, the cache directory, host checks and cookies.
     */
    public static class NetworkCallbacks implements NetworkClient.Callbacks {

        protected NetworkCallbacks() {
        }

        @Override
        public boolean isNetworkAvailable() {
            return NetworkUtils.isNetworkAvailable();
        }

        @Override
        public String appendCommonParams(String apiSuffix) {
            String version = FbAppConfig.getInstance().getVersion();
            int platform = DeviceInfo.getInstance().getPlatformVersion();
            String vendor = FbAppConfig.getInstance().getChannel();
            String app = FbAppConfig.getInstance().getAppName();
            String deviceId = DeviceInfo.getInstance().getDeviceId();
            String deviceId2 = DeviceInfo.getInstance().getAndroidId();
            // Locale.US keeps the %d values in ASCII digits whatever the device locale is.
            String params = String.format(Locale.US,
                    "platform=android%d" +
                            "&version=%s" +
                            "&vendor=%s" +
                            "&app=%s" +
                            "&av=%s" +
                            "&kav=%s" +
                            "&hav=%s" +
                            "&brand=%s" +
                            "&ua=%s" +
                            "&deviceId=%s" +
                            "&android_id=%s",
                    platform,
                    version,
                    vendor,
                    app,
                    TI_API_VERSION,
                    KE_API_VERSION,
                    ARTICLE_API_VERSION,
                    Build.BRAND,
                    Build.MODEL,
                    deviceId,
                    deviceId2);
            // Example: "/api/x" becomes "/api/x?platform=android…", while "/api/x?a=1" becomes
            // "/api/x?a=1&platform=android…".
            if (apiSuffix.contains("?")) {
                return apiSuffix + "&" + params;
            } else {
                return apiSuffix + "?" + params;
            }
        }

        @Override
        public boolean checkForceUpgrade(final Response response) {
            // Without an account, no upgrade prompt is shown and false is returned.
            if (!UserStore.getInstance().hasAccount()) {
                return false;
            }
            int forcetype;
            try {
                // A missing header defaults to "0", and a non-numeric value is caught and treated
                // as 0. Only 1 (tip) and 2 (dialog) go further.
                forcetype = Integer.valueOf(response.header("forcetype", "0"));
            } catch (NumberFormatException e) {
                forcetype = 0;
                e.printStackTrace();
            }
            if ((forcetype != 1) && (forcetype != 2)) {
                return false;
            }
            // The prompt needs a current FbActivity. If there is none, or the activity is another
            // type, nothing is shown and false is returned.
            final Activity activity = ActivityTracker.getCurrentActivity();
            if (activity == null) {
                return false;
            }

            if (!(activity instanceof FbActivity)) {
                return false;
            }

            final FbActivity curActivity = (FbActivity) activity;

            final int forceType = forcetype;
            // The prompt is posted to the UI thread because this callback may run on a network
            // thread.
            curActivity.runOnUiThread(new Runnable() {
                public void run() {
                    showForceUpgrade(forceType, curActivity);
                }
            });
            // The prompt is shown either way. The result is true only for a non-2xx status:
            // forcetype 2 with a 200 returns false, and with a 403 returns true.
            return !(response.code() >= 200 && response.code() < 300);
        }

        private static void showForceUpgrade(int forceType, FbActivity activity) {
            if (2 == forceType) {
                UpgradeDialogs.showUpgradeDialog(activity, true);
            } else {
                UpgradeDialogs.showUpgradeTip(activity);
            }
        }

        @Override
        public void onResponse(ApiRequest request, Response response, Object obj) {
            // Only TrackedApi requests reach the response monitor, which receives them as
            // AbstractApi.
            if (request instanceof TrackedApi) {
                ApiResponseMonitor.getInstance().onResponse((AbstractApi) request, response);
            }
        }

        @Override
        public void onAuthFailure() {
            // Auth-failure handling is posted to the UI thread.
            AppRuntime.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppRuntime.getInstance().handleAuthFailure();
                }
            });
        }

        @Override
        public boolean onHttpStatusError(final HttpStatusException e) {
            // Status 519 shows a try-later toast and returns true without further handling. Any
            // other status posts the runtime's handler to the UI thread and returns false.
            if (e.getStatusCode() == 519) {
                ToastUtils.show(R.string.loading_try_later);
                return true;
            }

            AppRuntime.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppRuntime.getInstance().handleHttpStatusError(e);
                }
            });

            return false;
        }

        @Override
        public boolean onRequestError(int code, Throwable e) {
            return AppRuntime.getInstance().handleRequestError(code, e);
        }

        @Override
        public void post(Runnable runnable) {
            AppRuntime.getInstance().post(runnable);
        }

        @Override
        public String getCacheDirPath() {
            return AppRuntime.getInstance().getContext().getCacheDir().getPath();
        }

        @Override
        public boolean shouldCheckHost(String hostName) {
            // Returns true, asking for a host check, only for hosts missing from the whitelist.
            return !HostWhitelist.contains(hostName);
        }

        @Override
        public List<Cookie> loadCookies() {
            return CookieRepository.getInstance().getCookies();
        }

        @Override
        public void saveCookies(List<Cookie> cookies) {
            // Each cookie is stored separately in the repository.
            for (Cookie cookie : cookies) {
                CookieRepository.getInstance().saveCookie(cookie);
            }
        }
    }

    /**
     * page.entry.enter runs the privacy-gated init and then schedules deferred work, while
     * page.welcome.load.end only schedules it. Both paths go through their own run-once guards.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("page.entry.enter".equals(intent.getAction())) {
                initAfterPrivacy(getApplication());
                delayInit();
            } else if ("page.welcome.load.end".equals(intent.getAction())) {
                delayInit();
            }
            else if ("video.count".equals(intent.getAction())) {
                RateGuideFragment.onVideoCounted();
            } else if ("question.submit.succ".equals(intent.getAction())) {
                RateGuideFragment.onQuestionSubmitted();
            } else if ("label.version.change".equals(intent.getAction())) {
                // A label version change clears both label caches together.
                LabelDataCache.getInstance().clear();
                LabelConfigCache.getInstance().clear();
            } else if ("user.logout".equals(intent.getAction())) {
                // Logout clears cached user data and resets the highlight colour to blue.
                UserDataCache.getInstance().clear();
                HighlightSettings.getInstance().setHighlightColor(UbbSelectorPair.HighlightColor.BLUE.value());
            }
        }
    };
}
