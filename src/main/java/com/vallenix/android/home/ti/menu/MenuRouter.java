/*
 * Maps home-screen menu taps to in-app routes and analytics events, using the tapped item's type
 * string and the current course from the card. handleMenuItem and handleToolMenuItem share one
 * order: the shouldInterceptItem hook, then the shenlun-only table in handleShenlunItem, and only
 * after both decline do they run their own switch on item.type. Most branches build a path such as
 * "/xingce/pk/home" from the course prefix and pass it to the Router singleton. Some branches also
 * log events or fetch membership state on asynchronous observers after navigation has started. The
 * static menuTypeCodes table is read only by logMenuClick.
 */
package com.vallenix.android.home.ti.menu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import unnamed.CourseManager;
import com.vallenix.android.business.vip.data.UserMemberState;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.home.menu.MenuInfo;
import com.vallenix.android.module.home.tiku.cardloader.Card;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.uni.api.ListCategoriesApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.ClickLogger;
import unnamed.CollectionUtils;
import unnamed.JamContext;
import unnamed.LoginHelper;
import unnamed.MemberManager;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.EventLogger;
import unnamed.UrlConfig;
import unnamed.UserSession;

/**
 * The only state is the static code table; instance methods hold no fields, so one instance can
 * serve any screen, and subclasses can override the non-final hooks.
 */
public class MenuRouter {
    /**
     * Menu type to event code for logMenuClick; types missing here, such as "giant", log no code
     * event. Built with double-brace initialisation, so this is an anonymous HashMap subclass that
     * stays mutable through the public field.
     */
    public static final Map<String, Long> menuTypeCodes = new HashMap<String, Long>() {{
        // 模考大赛
        put("jam", 10010600L);
        // 历史试卷
        put("paper", 10010700L);
        // pk对战
        put("pk", 10010800L);
        //我的报告
        put("u_report", 10011000L);
        // 智能练习
        put("template", 10011100L);
        // 考情分析
        put("forecast", 10011200L);
        // 立刻刷题
        put("instant", 10011300L);
        // 练习历史
        put("u_history", 10011700L);
        // 我的错题
        put("u_error", 10011800L);
        // 我的收藏
        put("u_collect", 10011900L);
        // 我的笔记
        put("u_note", 10012000L);
        // 我的缓存
        put("u_paper_cache", 10012100L);
        // 会员中心
        put("vip", 10012700L);
        //易错规则
        put("etRule", 10011400L);
        // 会员周报
        put("week", 10012800L);
    }};

    public static void openWeeklyReport(final FbActivity activity, final String tiCourse) {
        // A progress indicator covers the permission request; both observer callbacks below
        // dismiss it, so a new exit path must dismiss it as well.
        activity.getDialogManager().showProgress(activity, "");
        // The permission check runs asynchronously, so this method returns before either the
        // report or the upsell dialog appears.
        MemberManager.getInstance().checkReportPermission(tiCourse)
                .subscribe(new ApiObserverNew<Boolean>(activity) {
                    @Override
                    public void onError(Throwable t) {
                        // The parent handler runs before dismissal, so its own error handling sees
                        // the progress indicator still shown.
                        super.onError(t);
                        activity.getDialogManager().dismissProgress();
                    }

                    @Override
                    public void onSuccess(Boolean isVip) {
                        // Dismissal comes first, so the indicator is gone on both the VIP and
                        // non-VIP paths.
                        activity.getDialogManager().dismissProgress();
                        if (isVip) {
                            // For tiCourse "xingce" this opens "/xingce/member/weekly-reports".
                            Router.getInstance().openUrl(activity, String.format(Locale.CHINESE, "/%s/member/weekly-reports", tiCourse));
                        } else {
                            // The result can arrive after the user has left the screen, and
                            // building a dialog on a destroyed activity is skipped by returning
                            // here.
                            if (activity.isActivityDestroyed()) {
                                return;
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setDialogManager(activity.getDialogManager());
                            builder.setTitle("会员周报");
                            String msg = "会员周报是会员专属权益\n开通会员，享受会员专属权益";
                            builder.setMessage(msg);
                            builder.setPositiveButton("了解会员");
                            builder.setNegativeButton("");
                            builder.setListener(new AlertDialog.Listener() {
                                @Override
                                public void onPositiveClick() {
                                    // The pay route gets the course as a parameter rather than in
                                    // the path, with a fixed source tag for this report upsell.
                                    Router.getInstance().open(activity, new RouteRequest.RouteRequestBuilder().setPath("/member/pay")
                                            .addParam("tiCourse", tiCourse)
                                            .addParam("fb_source", "member_report_xingce")
                                            .build());
                                }
                            });
                            AlertDialog dialog = builder.build();
                            dialog.show();
                        }
                    }
                });
    }

    public static void openCommentBuy(Activity activity) {
        // The H5 base URL comes from configuration, so the page host follows whatever environment
        // UrlConfig reports.
        String url = UrlConfig.getH5BaseUrl() + "/vallenix-comment-buy/index.html";
        // The page opens in the generic browser route with no title bar, a floating bar and light
        // mode.
        Router.getInstance().open(activity, new RouteRequest.RouteRequestBuilder().setPath("/browser")
                .addParam("hasTitleBar", false)
                .addParam("isFloatBar", true)
                .addParam("isLightMode", true)
                .addParam("url", url)
                .build());

    }

    public static void openKeypointTree(Context context, String coursePrefix, ListCategoriesApi.Filter filter) {
        // The filter is formatted with its toString(), so the middle path segment depends on how
        // ListCategoriesApi.Filter renders; the error, collect and notes menus differ only here.
        Router.getInstance().openUrl(context, String.format("/%s/%s/questions/keypoint-tree", coursePrefix, filter));
    }

    public static void openCreateExercise(Context context, String coursePrefix, CreateExerciseApi.CreateExerciseForm form, int from) {
        // The form object is passed as a route parameter instead of being encoded in the path;
        // callers supply "from" to tag the entry point, such as 1 for the instant menu.
        RouteRequest request = new RouteRequest.RouteRequestBuilder()
                .setPath(String.format("/%s/exercise/create", coursePrefix))
                .addParam("createForm", form)
                .addParam("from", from)
                .build();
        Router.getInstance().open(context, request);
    }

    public static void openReport(Context context, String coursePrefix) {
            // 公务员我的报告
            if (TextUtils.equals(coursePrefix, "xingce")) {
                // The xingce report is a shared page keyed by course only and shown in dark mode;
                // every other course gets a per-user URL, such as base +
                // "/fpr/vallenix-zj-report/new-report/<prefix>/<userId>".
                String url = String.format(Locale.CHINESE, "%s/fpr/vallenix-one2one-report/report/%s", UrlConfig.getApiBaseUrl(), coursePrefix);
                Router.getInstance().open(context,  new RouteRequest.RouteRequestBuilder().setPath("/browser")
                        .addParam("url", url)
                        .addParam("hasTitleBar", false)
                        .addParam("isFloatBar", true)
                        .addParam("isLightMode", false)
                        .addParam("pageName", "user.report")
                        .build());
            } else {
                String url = String.format(Locale.CHINESE, "%s/fpr/vallenix-zj-report/new-report/%s/%s", UrlConfig.getApiBaseUrl(), coursePrefix, UserSession.getInstance().getUserId());
                Router.getInstance().open(context,  new RouteRequest.RouteRequestBuilder().setPath("/browser")
                        .addParam("url", url)
                        .addParam("hasTitleBar", false)
                        .addParam("isFloatBar", true)
                        .addParam("isLightMode", true)
                        .addParam("pageName", "user.report")
                        .build());
            }
    }

    public final boolean openItemUrl(FbActivity activity, MenuInfo.MenuItem item) {
        // Short-circuits, so the router is called only for a non-empty url; when the router cannot
        // open it, the result is false and handleMenuItem falls through to its type switch.
        return CollectionUtils.isNotEmpty(item.url) && Router.getInstance().openUrl(activity, item.url);
    }

    /**
     * Hook that lets a subclass claim an item before any built-in handling; this base version
     * never intercepts.
     */
    public boolean shouldInterceptItem(FbActivity activity, MenuInfo.MenuItem item, Card card) {
        return false;
    }

    public boolean handleMenuItem(FbActivity activity, MenuInfo.MenuItem item, Card card) {
        // The hook runs before the shenlun table, and the shenlun table before both the url and
        // the type switch, so an override or a shenlun course wins even when item.url is set.
        boolean handled = shouldInterceptItem(activity, item, card);
        if (!handled ) {
            handled = handleShenlunItem(activity, item, card);
        }
        if (handled) {
            return true;
        }

        // A server-supplied url takes precedence over the type, so an item of type "pk" with a
        // routable url never reaches the "pk" case.
        if (openItemUrl(activity, item)) {
            return true;
        }

        // Read once for every case; some cases read other card prefixes, or the CourseManager
        // course, instead of this value.
        String coursePrefix = card.getCurrentCoursePrefix();
        switch (item.type) {
            case "u_report":
                openReport(activity, coursePrefix);
                return true;
            case "jixian_exercise":
                // This route's result is ignored and the case still reports handled; the quiz id
                // is passed so the camp page knows which quiz it was opened for.
                Router.getInstance().open(activity, new RouteRequest.RouteRequestBuilder()
                        .setPath(String.format("/%s/trainingCamp/home", coursePrefix))
                        .addParam("source", "首页icon")
                        .addParam("quizId", card.getQuizId())
                        .build());
                return true;
            case "jam":
                // Goes through openJam, which asks for login first and takes its course from
                // CourseManager, not from the card.
                openJam(activity.getJamContext());
                return true;
            case "jam_analysis":
                openJamAnalysis(activity, coursePrefix);
                return true;
            case "paper":
                Router.getInstance().openUrl(activity, String.format("/%s/paper/group", coursePrefix));
                return true;
            // Same paper-group route as "paper" but with the review filter; the variable declared
            // here is reused by the later "vip" and "study_room" cases because they share the
            // switch scope.
            case "etRule":
                //easy way to error
                RouteRequest request = new RouteRequest.RouteRequestBuilder()
                        .setPath(String.format("/%s/paper/group", coursePrefix))
                        .addParam("filter", "review")
                        .build();
                Router.getInstance().open(activity, request);
                return true;
            case "pk":
                Router.getInstance().openUrl(activity, String.format("/%s/pk/home", coursePrefix));
                return true;
            case "template":
                Router.getInstance().openUrl(activity, String.format("/%s/smartpaper/guide", coursePrefix));
                return true;
            case "forecast":
                Router.getInstance().openUrl(activity, String.format("/%s/gufen/home", coursePrefix));
                return true;
            case "instant":
                // Starts a keypoint exercise form with argument 0 and entry tag 1 straight from
                // the home menu.
                openCreateExercise(activity, coursePrefix, CreateExerciseApi.CreateExerciseForm.genKeypointForm(0), 1);
                return true;
            case "manual_rule":
                    Router.getInstance().openUrl(activity,String.format("/%s/prime_manual/home",coursePrefix));
                    return true;
            case "vip":
                    // Reuses the switch-scoped request variable; the source tag embeds the course,
                    // e.g. "member_icon_xingce".
                    request = new RouteRequest.RouteRequestBuilder()
                            .setPath(String.format("/%s/member/center", coursePrefix))
                            .addParam("fb_source", "member_icon_" + coursePrefix)
                            .addParam("pageTitle", "会员中心")
                            .addParam("wayType", 2)
                            .build();
                    // Navigation starts before the membership fetch, and the returned value is
                    // this open result, not anything from the asynchronous calls below.
                    boolean result = Router.getInstance().open(activity, request);

                    // Two chained calls: the state fetch, then the member-type fetch inside its
                    // success, so the 10012700 event is logged only when both succeed; a failure
                    // of either logs nothing.
                    MemberManager.getInstance().fetchMemberState(coursePrefix)
                            .subscribe(new ApiObserverNew<UserMemberState>(activity) {
                                @Override
                                public void onSuccess(final UserMemberState state) {
                                    MemberManager.getInstance().fetchMemberType(coursePrefix)
                                            .subscribe(new ApiObserverNew<String>() {
                                                @Override
                                                public void onSuccess(String memberType) {
                                                    EventLogger.logEvent(10012700L,
                                                            "user_type", MemberManager.getInstance().getUserType(state),
                                                            "member_type", memberType);
                                                }
                                            });
                                    // The second event is logged only for a non-null state where
                                    // isMember() is true and isHasBeenMember() is false; any other
                                    // state skips it.
                                    if (state != null && state.isMember() && !state.isHasBeenMember()) {
                                        EventLogger.logEvent(10012907L, "way", "会员中心");
                                    }
                                }
                            });

                    return result;

            case "teacher_reviews":
                // The page opens at once, and the permission lookup below affects only which of
                // two events is logged, never navigation.
                openCommentBuy(activity);
                // The course here is the fixed "gwyms", whatever course the card shows.
                MemberManager.getInstance().checkReportPermission("gwyms")
                        .subscribe(new ApiObserverNew<Boolean>(activity) {
                            @Override
                            public void onSuccess(Boolean isVip) {
                                if (isVip) {
                                    EventLogger.logEvent(10012761L);
                                } else {
                                    EventLogger.logEvent(10012762L);
                                }
                            }
                        });

                return true;

            case "one_by_one":
                // The quiz id is appended to the source, e.g. quiz 5 gives "home_1v1_icon_5"; the
                // event is logged whether or not the route opened.
                String source = "home_1v1_icon_" + card.getQuizId();
                boolean result1 = Router.getInstance().open(activity, new RouteRequest.RouteRequestBuilder()
                        .setPath(String.format("/%s/one2one/home", coursePrefix))
                        .addParam("entrySource",source)
                        .build());
                EventLogger.logEvent(20017024L);
                return result1;
            case "one_by_one_system":
                source = "home_1v1_series_icon_" + card.getQuizId();
                boolean result2 = Router.getInstance().open(activity, new RouteRequest.RouteRequestBuilder()
                        .setPath(String.format("/%s/one2one/lecture/home", coursePrefix))
                        .addParam("entrySource",source)
                        .build());
                EventLogger.logEvent(20018010L);
                return result2;
            case "interview_counsel":
                // From here on most cases return the router's own result, so a route it cannot
                // open makes the tap count as unhandled.
                return Router.getInstance().open(activity, new RouteRequest.RouteRequestBuilder()
                        .setPath("/msfd/home")
                        .addParam("tiCourse", coursePrefix)
                        .build());
            case "vip_perfect":
                return Router.getInstance().open(activity, new RouteRequest.RouteRequestBuilder()
                        .setPath(String.format("/%s/vip_lecture/home", coursePrefix))
                        .build());
            // Both types fall through to the same remark-home route, keyed by the card's course
            // prefix.
            case "home_work":// 面试作业
            case "my_teacher":// 我的老师
                return Router.getInstance().open(activity, new RouteRequest.RouteRequestBuilder()
                        .setPath("/interviewRemark/home")
                        .addParam("tiCourse", card.getCurrentCoursePrefix())
                        .build());
            case "interview_history":// 面试点评历史
                // The path uses getKeCoursetSetPrefix while the parameter uses getCourseSetPrefix,
                // so both card values must be set for this page.
                return Router.getInstance().open(activity, new RouteRequest.RouteRequestBuilder()
                        .setPath(String.format("/%s/interview/qa/remark/history/list", card.getKeCoursetSetPrefix()))
                        .addParam("tiCourseSetPrefix", card.getCourseSetPrefix())
                        .addParam("bizType", 2)
                        .build());
            case "daily":
                // Reuses result1 from the "one_by_one" case; the event is logged after the open
                // whatever its outcome.
                result1 = Router.getInstance().open(activity, new RouteRequest.RouteRequestBuilder()
                        .setPath(String.format("/%s/member/cram/home", coursePrefix))
                        .build());
                EventLogger.logEvent(10013301L);
                return result1;
            case "study_room":
                request = new RouteRequest.RouteRequestBuilder()
                        .setPath("/studyroom/home")
                        .addParam("tiCourse", coursePrefix)
                        .build();
                return Router.getInstance().open(activity, request);

            case "high_quality_server":
                // 高端服务入口
                return Router.getInstance().open(activity, new RouteRequest.RouteRequestBuilder()
                        .setPath(String.format("/%s/prime/entrance", coursePrefix))
                        .addParam("source", "首页icon")
                        .build());
            case "high_quality_class":
                // 精品班
                return Router.getInstance().open(activity, new RouteRequest.RouteRequestBuilder()
                        .setPath("/jingpinban/home")
                        .addParam("tiCourse", coursePrefix)
                        .addParam("source", "首页icon")
                        .build());
            case "exercise_king":
                // 刷题班
                return Router.getInstance().open(activity, new RouteRequest.RouteRequestBuilder()
                        .setPath("/shuatiban/home")
                        .addParam("tiCourse", coursePrefix)
                        .build());
            case "u_mini_jam":
                return Router.getInstance().openUrl(activity, String.format("/%s/miniJam/latest", coursePrefix));
            case "hszg_jam":
                // Unlike its neighbours, this path takes the course from CourseManager, which can
                // differ from the card's prefix.
                return Router.getInstance().openUrl(activity, String.format("/%s/hszgMkds/home", CourseManager.getInstance().getCurrentCourse()));
            case "interview_jam":
                return Router.getInstance().open(activity, new RouteRequest.RouteRequestBuilder()
                        .setPath("/sale/guide/center/interviewjam")
                        .addParam("tiCourse", coursePrefix)
                        .build());
            case "keypoint_recite":
                return Router.getInstance().open(activity, new RouteRequest.RouteRequestBuilder()
                        .setPath(String.format("/%s/recite/books", coursePrefix))
                        .build());
            case "offline_study_room":
                return Router.getInstance().openUrl(activity, "/studysite/home");
            case "free_information":
                try {
                    // The mini-program path carries its own query string, e.g.
                    // "pages/assistant/assistant?posterId=61&tikuPrefix=xingce" for course
                    // "xingce".
                    String posterId = "61";
                    String tikuPrefix = coursePrefix;
                    String assistantPagePath = String.format("pages/assistant/assistant?posterId=%s&tikuPrefix=%s", posterId, tikuPrefix);
                    // URL-encoding turns '/', '?', '=' and '&' into %2F, %3F, %3D and %26, so the
                    // inner query stays inside the href value instead of splitting into separate
                    // parameters.
                    String url = "/wechat/miniapp?originId=YOUR_ORIGIN_ID&href=" + URLEncoder.encode(assistantPagePath, "utf-8");
                    result = Router.getInstance().openUrl(activity, url);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // UTF-8 is a charset every Java runtime must support, so this branch reports
                    // handled without opening anything.
                    result = true;
                }
                return result;

            case "class_group":
                return Router.getInstance().open(activity, new RouteRequest.RouteRequestBuilder()
                        .setPath("/assistant/busiHomes")
                        .addParam("courseSetPrefix", card.getCourseSetPrefix())
                        .build());
            // Unknown types return false so the caller can apply its own fallback.
            default:
                return false;

        }
    }

    /**
     * Same hook order as handleMenuItem but without the openItemUrl step, so item.url is ignored
     * for tool items and only item.type decides.
     */
    public boolean handleToolMenuItem(FbActivity activity, MenuInfo.MenuItem item, Card card) {
        boolean handled = shouldInterceptItem(activity, item, card);
        if (!handled ) {
            handled = handleShenlunItem(activity, item, card);
        }
        if (handled) {
            return true;
        }

        String coursePrefix = card.getCurrentCoursePrefix();
        switch (item.type) {
            case "u_history":
                RouteRequest request = new RouteRequest.RouteRequestBuilder()
                        .setPath(String.format("/%s/exercise/history", coursePrefix))
                        .build();
                Router.getInstance().open(activity, request);
                return true;
            case "u_error":
                openKeypointTree(activity, coursePrefix, ListCategoriesApi.Filter.ERROR);
                return true;
            case "u_collect":
                openKeypointTree(activity, coursePrefix, ListCategoriesApi.Filter.COLLECT);
                return true;
            case "u_note":
                openKeypointTree(activity, coursePrefix, ListCategoriesApi.Filter.NOTES);
                return true;
            case "u_report":
                openReport(activity, coursePrefix);
                return true;
            case "u_paper_cache":
                Router.getInstance().open(activity, new RouteRequest.RouteRequestBuilder()
                        .setPath(String.format("/%s/download/pdf", coursePrefix))
                        .build());
                return true;
            case "giant":
                // The item's display name becomes the page title only when non-empty; otherwise
                // the list page receives no title parameter.
                String title = item.name;
                RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
                builder.setPath(String.format("/%s/giant/list", coursePrefix));
                if (CollectionUtils.isNotEmpty(title)) {
                    builder.addParam("title", title);
                }
                Router.getInstance().open(activity, builder.build());
                return true;
            case "week":// 会员周报
                // Returns true at once; the permission check, the dialog and the navigation all
                // happen later in openWeeklyReport.
                openWeeklyReport(activity, coursePrefix);
                return true;
            case "home_work":// 面试作业
                // Differs from handleMenuItem's "home_work", which opens the remark home; here the
                // type opens the homework list with bizType 1, while "interview_history" below
                // uses bizType 2.
                return Router.getInstance().open(activity, new RouteRequest.RouteRequestBuilder()
                        .setPath(String.format("/%s/interview/qa/homework/list", card.getKeCoursetSetPrefix()))
                        .addParam("bizType", 1)
                        .build());
            case "interview_history":// 面试点评历史
                return Router.getInstance().open(activity, new RouteRequest.RouteRequestBuilder()
                        .setPath(String.format("/%s/interview/qa/remark/history/list", card.getKeCoursetSetPrefix()))
                        .addParam("tiCourseSetPrefix", card.getCourseSetPrefix())
                        .addParam("bizType", 2)
                        .build());
            case "u_one_by_one":// 我的1对1
                // Source tags differ from the home-menu one-on-one entries, e.g. quiz 5 gives
                // "home_mytools_1v1_icon_5".
                String source = "home_mytools_1v1_icon_" + card.getQuizId();
                boolean result1 = Router.getInstance().open(activity, new RouteRequest.RouteRequestBuilder()
                        .setPath(String.format("/%s/one2one/home/mine", card.getCurrentCoursePrefix()))
                        .addParam("entrySource",source)
                        .build());
                EventLogger.logEvent(20017025L);
                return result1;
            case "u_one_by_one_system":// 系统课
                source = "home_mytools_1v1_series_icon_" + card.getQuizId();
                boolean result2 = Router.getInstance().open(activity, new RouteRequest.RouteRequestBuilder()
                        .setPath(String.format("/%s/one2one/lecture/list", card.getCurrentCoursePrefix()))
                        .addParam("entrySource",source)
                        .build());
                EventLogger.logEvent(20018011L);
                return result2;
            case "u_wordbook":
                // The route result is ignored, and the event is logged with the course before
                // returning true.
                Router.getInstance().open(activity, new RouteRequest.RouteRequestBuilder()
                        .setPath(String.format("/%s/reciteword/word/list", card.getCurrentCoursePrefix()))
                        .addParam("wordListPageType", 2)
                        .build());
                EventLogger.logEvent(70010159L, "course", card.getCurrentCoursePrefix());
                return true;
            default:
                return false;
        }
    }

    public boolean handleShenlunItem(FbActivity activity, MenuInfo.MenuItem item, Card card) {
        // TextUtils.equals is null-safe, so a card with no course-set prefix simply falls through
        // to the general tables.
        if (!TextUtils.equals("shenlun", card.getCourseSetPrefix())) {
            return false;
        }

        // Used only for the vip source tag; every route below is a fixed "/shenlun" path whatever
        // the current course.
        String coursePrefix = card.getCurrentCoursePrefix();
        switch (item.type) {
            case "u_history":
                Router.getInstance().openUrl(activity, "/shenlun/exercise/history");
                return true;
            case "jam":
                Router.getInstance().openUrl(activity, "/shenlun/jam/list");
                return true;
            case "paper":
                Router.getInstance().openUrl(activity, "/shenlun/paper/group");
                return true;
            case "etRule":
                //easy way to error
                RouteRequest request = new RouteRequest.RouteRequestBuilder()
                        .setPath("/shenlun/paper/group")
                        .addParam("filter", "review")
                        .build();
                Router.getInstance().open(activity, request);
                return true;
            case "left_count":
                Router.getInstance().openUrl(activity, "/shenlun/correct/count");
                return true;
            case "pian_duan":
                EventLogger.logEvent(10022000L);
                Router.getInstance().openUrl(activity, "/essay/pdpg/keypoint");
                return true;
            case "danti_count":
                Router.getInstance().openUrl(activity, "/shenlun/single/keypoint/list");
                return true;
            case "vip":
                EventLogger.logEvent(10020407L);
                // Unlike the general "vip" case, the event is logged before navigation, the route
                // result is ignored, and the member state is fetched for "shenlun" with no
                // new-member event.
                Router.getInstance().open(activity, new RouteRequest.RouteRequestBuilder()
                        .setPath("/shenlun/member/center")
                        .addParam("fb_source", "member_icon_" + coursePrefix)
                        .build());

                MemberManager.getInstance().fetchMemberState("shenlun")
                        .subscribe(new ApiObserverNew<UserMemberState>() {
                            @Override
                            public void onSuccess(final UserMemberState state) {
                                MemberManager.getInstance().fetchMemberType("shenlun")
                                        .subscribe(new ApiObserverNew<String>() {
                                            @Override
                                            public void onSuccess(String memberType) {
                                                EventLogger.logEvent(10012700L,
                                                        "user_type", MemberManager.getInstance().getUserType(state),
                                                        "member_type", memberType);
                                            }
                                        });
                            }
                        });
                return true;
            case "u_mini_jam":
                Router.getInstance().openUrl(activity, "/shenlun/miniJam/latest");
                return true;
            case "manual_rule":
                    Router.getInstance().openUrl(activity,"/shenlun/prime_manual/home");
                    return true;
            // Returning false lets callers continue to their own tables for types shenlun does not
            // override.
            default:
                return false;

        }
    }

    public final void openJam(JamContext jamContext) {
        // Without a login, the login screen opens instead and the jam list is not opened
        // afterwards.
        if (!UserSession.getInstance().isLogin()) {
            LoginHelper.startLogin(jamContext.getContext());
            return;
        }
        // The course comes from CourseManager, so this can differ from the card's prefix used by
        // the other menu cases.
        String coursePrefix = CourseManager.getInstance().getCurrentCourse();
        Router.getInstance().openUrl(jamContext.getContext(), String.format("/%s/mkds/enroll/list", coursePrefix));
    }

    public final void openJamAnalysis(FbActivity activity, String coursePrefix) {
        // Same login gate as openJam, but the course comes from the caller rather than from
        // CourseManager.
        if (!UserSession.getInstance().isLogin()) {
            LoginHelper.startLogin(activity);
            return;
        }
        Router.getInstance().open(activity, new RouteRequest.RouteRequestBuilder()
                .setPath(String.format("/%s/mkds/jamAnalysis", coursePrefix))
                .build());
    }

    public void logMenuClick(Card card, MenuInfo.MenuItem item, boolean isGwyReport) {
        // "jam" also has a code in menuTypeCodes, so a jam tap logs both this click key and the
        // mapped event below.
        if ("jam".equals(item.type)) {
            ClickLogger.log("home_ti_menu_mkds_click");
        }

        // 我的报告
        if (TextUtils.equals(item.type, "u_report") && isGwyReport) {
            // The early return replaces the mapped u_report code 10011000 with this code; without
            // isGwyReport, u_report logs its mapped code as usual.
            EventLogger.logEvent(10011600L, "目标考试类别", card.genCardTitle());
            return;
        }

        // A null lookup means the type has no code, and nothing further is logged.
        Long code = menuTypeCodes.get(item.type);
        if (code != null) {
            EventLogger.logEvent(code, "目标考试类别", card.genCardTitle());
        }
    }

}
