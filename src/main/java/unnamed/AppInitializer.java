/*
 * Wires up the app's process-wide singletons and static hooks at startup, with each static method
 * configuring one area and returning nothing. initApplication is the main entry. It initializes
 * core config first, then the feature modules, and along the way calls initImageLoader,
 * initRouter, initSocialLogin, initPush, initUb, registerDialogCreator and initAppInfo, ending
 * with initPermissionDescriptions. initServices, which groups the device-id and push setup with
 * the monitor, is not called from initApplication. Many of the installed lambdas and providers are
 * read later by the modules, so values such as the current user id or privacy consent are looked
 * up at call time rather than captured here.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.vallenix.android.business.common.browser.Browser;
import com.vallenix.android.business.tiku.common.model.FavoriteQuiz;
import com.vallenix.android.business.upgrade.UpgradeLogic;
import com.vallenix.android.business.upgrade.VersionInfo;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.home.moment.HomePullRefreshHeader;
import com.vallenix.android.module.account.privacy.PrivacyManager;
import com.vallenix.android.module.interview_qa.VideoInterviewModule;
import com.vallenix.android.servant.R;
import com.vallenix.truman.data.EpisodeMeta;
import com.vallenix.android.truman.engine.EpisodeMetaParser;
import com.vallenix.android.ubb.MarkInfo;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.essay.storage.table.KvDbBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppInitializer {
    public static void initPush() {
        // A method reference is passed, so the user id is read each time the auth config asks
        // rather than fixed at startup.
        AuthConfig.getInstance().setUserIdSupplier(CurrentUser::getUserId);
        AuthConfig.getInstance().setSecretKey("YOUR_AUTH_SDK_SECRET");
        AuthConfig.getInstance().setWechatAppId("YOUR_WECHAT_APP_ID");
    }

    public static void initServices(Application app) {
        // The device-id and push setup runs before the monitor.
        initOpenSdk(app);
        initMonitor(app);
    }

    public static void initUb(Application app) {
        UbService.getInstance().init(app);
    }

    public static void registerDialogCreator() {
        GuideBuilder.setDialogCreator(new GuideBuilder.DialogCreator() {
            @Override
            public Dialog create(Activity activity, int index) {
                // BaseDialog is built from the activity's dialog manager, which only FbActivity
                // provides here, so any other activity gets null instead of a guide dialog.
                if (!(activity instanceof FbActivity)) {
                    return null;
                }
                final FbActivity fbActivity = (FbActivity) activity;
                // The empty braces make an anonymous BaseDialog subclass, and the index from the
                // guide builder is passed straight through.
                return new BaseDialog(fbActivity, fbActivity.getDialogManager(), null, index) {

                };
            }
        });
    }

    public static void initMonitor(Application app) {
        MonitorConfig.getInstance().init(app);
        MonitorConfig.getInstance().configure(100, false);
    }

    public static void initRouter() {
        UrlDispatcher.init(new UrlDispatcher.Config() {}, (context, url) -> {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            if (url.startsWith("http://") || url.startsWith("https://")) {
                Router router = Router.getInstance();
                RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
                builder.path("/browser");
                builder.addParam("url", url);
                router.route(context, builder.build());
                return true;
            }
            if (url.contains("studyplan/plan")) {
                Router.getInstance().open(context, url);
                return true;
            }

            // Other links are opened with a "from" parameter once the check has passed
            RouteVerifier.handle(RouteVerifier.check(url), (result) -> {
                String from = UrlUtils.appendParam(url, "from", String.valueOf(21));
                Router.getInstance().open(context, from);
                return true;
            });

            // Reports the URL as handled right after handing it to the verifier, while the actual
            // open happens later inside the callback.
            return true;
        });

        UrlDispatcher.setViewHandler(view -> OrientationUtils.setup(view, true));
    }

    public static void initApplication(Application application) {
        // App config is initialized first, ahead of every module below.
        FbAppConfig.getInstance().init(application);

        TikuConfig tikuConfig = TikuConfig.getInstance();
        // The prefix is set before init is called, and Episode.load runs before Episode.init. Keep
        // both orders when moving these lines.
        tikuConfig.setCoursePrefix("xingce");
        tikuConfig.init(application);
        Episode.load();
        Episode.init(application, new Episode.Cb() {

            // One parser is created per callback object and reused for every parseMeta call.
            public EpisodeMetaParser parser = new EpisodeMetaParser();

            @Override
            public EpisodeMeta parseMeta(byte[] bytes, int size) {
                return parser.parseEpisodeMeta(bytes, size);
            }
        });

        Transfer.setCallback(SingletonCallback.INSTANCE);
        Transfer.setQqAppId("YOUR_QQ_APP_ID");
        ShareModule.init(application);
        PostsService.init(application);
        PictureModule.getInstance().init(application);
        // Links tapped in the picture module are forwarded to UrlNavigator with the caller's
        // context.
        PictureModule.getInstance().setUrlHandler((context, url) -> UrlNavigator.getInstance().open(context, url));
        PictureModule.getInstance().setMaxCount(9);
        LikeModule.getInstance().init(application);
        FavoriteModule.getInstance().init(application);
        PageVisitModule.getInstance().init(application);
        initImageLoader(application);
        EnvSwitcher.init(application);
        DeviceModule.getInstance().init(application);
        initRouter();
        initSocialLogin(application);
        WebViewModule.getInstance().init(application);
        FpsMonitor.start();
        LeakWatcher.init(application);

        MessageModule.getInstance().init(application);
        PaymentModule.getInstance().init(application);
        ExerciseModule.getInstance().init(application);
        // Exercise and mock exam each get their own KvStore, both backed by the same
        // DatabaseHelper instance and KvDbBean class.
        ExerciseModule.getInstance().setKvStore(new KvStore(DatabaseHelper.getInstance(), KvDbBean.class));

        MockExamModule.getInstance().init(application);
        MockExamModule.getInstance().setKvStore(new KvStore(DatabaseHelper.getInstance(), KvDbBean.class));

        initPush();
        NoticeModule.getInstance().setUserIdSupplier(CurrentUser::getUserId);
        // This setter is static on SmartRefreshLayout, so it acts process-wide, giving layouts
        // created afterwards a HomePullRefreshHeader as their default header.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new HomePullRefreshHeader(context));

        initUb(application);

        SpeechEvaluator.getInstance().init(application, "YOUR_SPEECH_ACCOUNT", "YOUR_SPEECH_APP_ID");

        registerDialogCreator();

        new ModuleLoader().load(application);

        NoteModule.getInstance().init(application);
        // Both save and load pass the constant 1 as the repository's first argument, so marks
        // saved here are queried with the same leading value.
        NoteModule.getInstance().setMarkStore(new VideoMarks.Store() {
            @Override
            public void save(long tiKuId, long videoId, MarkInfo info) {
                MarkRepository.getInstance().save(1, tiKuId, videoId, info);
            }

            @Override
            public List<MarkInfo> load(long videoId, long position) {
                return MarkRepository.getInstance().query(1, videoId, position);
            }
        });

        SkinModule.getInstance().init(application);
        PdfModule.getInstance().init(application);
        PdfModule.getInstance().configure("gwy", "xingce", "6.16.42");

        UpgradeLogic.getInstance().setHandler(new UpgradeHandler());

        // The cache and notice modules share the one database object from DatabaseHelper.
        CacheModule.getInstance().setDatabase(DatabaseHelper.getInstance().getDatabase());
        NoticeModule.getInstance().setDatabase(DatabaseHelper.getInstance().getDatabase());

        ManualModule.getInstance().init(application);

        VideoInterviewModule.getInstance().init(application);

        OfflineCourseModule.getInstance().init(application);
        OfflineCourseModule.getInstance().setWechatAppId("YOUR_WECHAT_APP_ID");

        // The supplier runs on each call, so a later change in privacy consent is picked up
        // without re-registering.
        Browser.setParamsSupplier(() -> DeviceInfo.build(74, 29, 9, PrivacyManager.isAgreed()));

        initAppInfo();

        // PermissionSettings.init runs here, before initPermissionDescriptions sets its items at
        // the end of this method.
        PermissionSettings.init();

        ConfigHolder.setProvider(new ConfigHolder.Provider() {
            @Override
            public int getVersion() {
                return VersionManager.getInstance().getVersion();
            }

            @Override
            public Collection<String> getTags() {
                List<FavoriteQuiz> favoriteQuizs = FavoriteQuizManager.getInstance().getFavoriteQuizzes();
                // An empty or missing favorite list yields null, not an empty collection, and
                // getLabels behaves the same.
                if (CollectionUtils.isEmpty(favoriteQuizs)) {
                    return null;
                }
                Collection<String> tags = new HashSet<>();
                // Entries without a course set are skipped. An entry without a quiz contributes
                // the course set name alone, and otherwise contributes name-quiz. For example,
                // course set A with quiz B gives A-B, and the HashSet drops repeats.
                for (FavoriteQuiz i : favoriteQuizs) {
                    if (i.getCourseSet() == null) {
                        continue;
                    }
                    if (i.getQuiz() == null) {
                        tags.add(i.getCourseSet().getName());
                        continue;
                    }
                    tags.add(String.format("%s-%s", i.getCourseSet().getName(), i.getQuiz().getName()));
                }
                return tags;
            }

            @Override
            public Collection<String> getLabels() {
                List<FavoriteQuiz> favoriteQuizs = FavoriteQuizManager.getInstance().getFavoriteQuizzes();
                if (CollectionUtils.isEmpty(favoriteQuizs)) {
                    return null;
                }
                Set<String> labels = new HashSet<>();
                // Labels are just the distinct course set names, so entries A-B and A-C both yield
                // the single label A.
                for (FavoriteQuiz i : favoriteQuizs) {
                    if (i.getCourseSet() == null) {
                        continue;
                    }
                    labels.add(i.getCourseSet().getName());
                }
                return labels;
            }

            @Override
            public String getTitle() {
                return CourseManager.getInstance().getCoursePrefix();
            }

            @Override
            public String getSubtitle() {
                return FavoriteReporter.getInstance().getDescription();
            }
        });
        initPermissionDescriptions();
    }

    /** Hands the app's product, version and upgrade prompt on to {@link AppInfo}. */
    public static void initAppInfo() {
        AppInfo.getInstance().setProvider(new AppInfo.Provider() {

            @Override
            public String getProduct() {
                return AppConfig.getProduct();
            }

            @Override
            public String getVersionName() {
                return AppConfig.getInstance().getVersionName();
            }

            @Override
            public int getVersionCode() {
                return AppConfig.getInstance().getVersionCode();
            }

            @Override
            public void showUpgrade(Context context, VersionInfo info) {
                // A new UpgradeHandler is created for each prompt rather than reusing the one
                // given to UpgradeLogic.
                new UpgradeHandler().showUpgrade(context, info);
            }
        });
    }

    public static void initImageLoader(Application application) {
        ImageShareModule.getInstance().init(application, "YOUR_WECHAT_APP_ID");
        // URLs are resolved through ImageUrls before loading into the same view.
        ImageShareModule.getInstance().setImageLoader((view, url) -> ImageLoader.with(view)
                .load(ImageUrls.resolve(url)).into(view));
        // Both arguments are the same literal, so the checker always reports enabled.
        ImageShareModule.getInstance().setEnabledChecker(() -> TextUtils.equals("gwy", "gwy"));
    }

    public static void initPermissionDescriptions() {
        // Rationales cover eight permissions, with read and write of calendar, and of storage,
        // sharing one text each. They are handed to StoragePermissionChecker.
        List<PermissionRationale> runtimePermissions = new ArrayList<>();
        runtimePermissions.add(PermissionRationale.of("android.permission.CAMERA", "摄像头权限",
                "用于拍摄或扫码等场景，近景摄像时可能收集您的面部信息，我们将保护您的信息安全。如果您选择不开启，则无法使用相关功能；但不影响使用与此权限无关的功能。"));
        runtimePermissions.add(PermissionRationale.of("android.permission.RECORD_AUDIO", "麦克风权限",
                "用于音频录制或上传，我们将采取必要安全措施保护您的信息安全；如果你选择不开启，则无法使用相关功能；但不影响您使用与此权限无关的功能。"));
        runtimePermissions.add(PermissionRationale.of("android.permission.WRITE_CALENDAR", "日历权限",
                "用于设置定时提醒。"));
        runtimePermissions.add(PermissionRationale.of("android.permission.READ_CALENDAR", "日历权限",
                "用于设置定时提醒。"));
        runtimePermissions.add(PermissionRationale.of("android.permission.WRITE_EXTERNAL_STORAGE", "储存空间权限",
                "用于图片上传下载、课上视频拍照录制、智慧笔书写等场景"));
        runtimePermissions.add(PermissionRationale.of("android.permission.READ_EXTERNAL_STORAGE", "储存空间权限",
                "用于图片上传下载、课上视频拍照录制、智慧笔书写等场景"));
        runtimePermissions.add(PermissionRationale.of("android.permission.ACCESS_FINE_LOCATION", "精准定位信息权限",
                "用于智慧笔连接"));
        runtimePermissions.add(PermissionRationale.of("android.permission.ACCESS_COARSE_LOCATION", "定位信息权限",
                "用于智慧笔连接"));
        StoragePermissionChecker.setRationales(runtimePermissions);

        // The settings list is a separate set of six entries. It omits READ_CALENDAR,
        // READ_EXTERNAL_STORAGE and ACCESS_COARSE_LOCATION, and adds a notification item that has
        // no permission string.
        List<PermissionItem> optionalList = new ArrayList<>();
        optionalList.add(PermissionItem.of("android.permission.CAMERA", "摄像头权限",
                "关闭后，扫码对答案、图片搜题、拍照上传以及课程视频录制或互动等相关功能将无法正常使用"));
        optionalList.add(PermissionItem.of("android.permission.RECORD_AUDIO", "麦克风权限",
                "关闭后，申论语音录答案、音频录制上传、直播课上麦、im语音消息等功能将无法正常使用"));
        optionalList.add(PermissionItem.of("android.permission.WRITE_CALENDAR", "日历权限",
                "关闭后，模考大赛、特训营售卖等相关提醒功能将无法正常使用"));
        optionalList.add(PermissionItem.of("android.permission.WRITE_EXTERNAL_STORAGE", "存储空间权限",
                "关闭后，图片搜题、上传笔记和圈子动态照片、保存图片等相关提醒功能将无法正常使用"));
        optionalList.add(PermissionItem.of("android.permission.ACCESS_FINE_LOCATION", "精确定位权限",
                "关闭后，将无法进行智慧笔连接"));
        optionalList.add(new NotificationPermissionItem("通知权限", "关闭后，将无法收到上课提醒、考情通知以及优惠信息等内容"));
        PermissionSettings.setItems(optionalList);
    }

    public static void initOpenSdk(Application app) {
        // The device-id helper is initialized with its certificate file name first, and the push
        // keys are all set before PushManager.init is called.
        OaidHelper.getInstance().init(app, "oaid.cert.pem", false);
        PushManager.getInstance().setXiaomiAppId("YOUR_XIAOMI_APP_ID");
        PushManager.getInstance().setXiaomiAppKey("YOUR_XIAOMI_APP_KEY");
        PushManager.getInstance().setOppoAppKey("YOUR_OPPO_APP_KEY");
        PushManager.getInstance().setOppoAppSecret("YOUR_OPPO_APP_SECRET");
        PushManager.getInstance().init(app);
    }

    public static void initSocialLogin(Application app) {
        // Login is set up with three platform ids and the about_logo drawable.
        SocialLogin.init("YOUR_QQ_APP_ID", "YOUR_WECHAT_APP_ID", "YOUR_WEIBO_APP_KEY", R.drawable.about_logo);
    }
}
