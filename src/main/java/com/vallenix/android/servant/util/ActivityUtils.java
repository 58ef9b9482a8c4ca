/*
 * Static navigation helpers that build an Intent for each screen, attach arguments as string-keyed
 * extras and start it from the caller's Context or Activity. Complex objects travel as JSON
 * strings from their writeJson or from JsonMapper, some enums travel as their name(), and
 * course-scoped screens get a "course_id" extra through buildIntentWithCourseId. Screens that hand
 * data back are started with startActivityForResult and a fixed integer request code, which the
 * calling activity must match in its own result handler. Launches that take animUpDown go through
 * startActivityAnimUpDown. The finishAll paths broadcast a kill message and finish the caller, and
 * the login paths log the user out and reset the task first.
 */
package com.vallenix.android.servant.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.broadcast.intent.KillActivityIntent;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.util.AnimUtils;
import com.vallenix.android.common.util.FbActivityUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.addon.ErrorTipActivity;
import com.vallenix.android.servant.activity.addon.ImageGalleryActivity;
import com.vallenix.android.servant.activity.addon.RankBrowseActivity;
import com.vallenix.android.uni.activity.addon.SuccessTipActivity;
import com.vallenix.android.uni.activity.addon.WebBrowseActivity;
import com.vallenix.android.servant.activity.friend.FriendAddActivity;
import com.vallenix.android.servant.activity.friend.FriendDetailActivity;
import com.vallenix.android.servant.activity.friend.FriendListActivity;
import com.vallenix.android.servant.activity.friend.FriendNewActivity;
import com.vallenix.android.servant.activity.friend.FriendSearchActivity;
import com.vallenix.android.servant.activity.gaozhong.CourseKeypointTreeSelectActivity;
import com.vallenix.android.servant.activity.gaozhong.CourseSetKeypointTreeListActivity;
import com.vallenix.android.servant.activity.guide.InstallGuideActivity;
import com.vallenix.android.servant.activity.guide.PoliticsHotGuideActivity;
import com.vallenix.android.servant.activity.list.GiantsActivity;
import com.vallenix.android.servant.activity.list.HistoryDetailActivity;
import com.vallenix.android.servant.activity.list.SearchActivity;
import com.vallenix.android.servant.activity.paper.LabelPapersActivity;
import com.vallenix.android.servant.activity.paper.NewSprintPapersActivity;
import com.vallenix.android.servant.activity.paper.PapersActivity;
import com.vallenix.android.servant.activity.pay.PaySuccessActivity;
import com.vallenix.android.servant.activity.pay.ProductActivity;
import com.vallenix.android.servant.activity.portal.GZHomeActivity;
import com.vallenix.android.servant.activity.portal.LoginActivity;
import com.vallenix.android.servant.activity.portal.LoginSsoActivity;
import com.vallenix.android.servant.activity.portal.UniHomeActivity;
import com.vallenix.android.servant.activity.portal.UserReportActivity;
import com.vallenix.android.servant.activity.profile.MessageDetailActivity;
import com.vallenix.android.servant.activity.profile.MessagesActivity;
import com.vallenix.android.servant.activity.profile.NickEditActivity;
import com.vallenix.android.servant.activity.profile.ProfileActivity;
import com.vallenix.android.servant.activity.profile.QuizRangeActivity;
import com.vallenix.android.servant.activity.profile.QuizSelectActivity;
import com.vallenix.android.servant.activity.profile.SchoolSelectActivity;
import com.vallenix.android.servant.activity.profile.YearRangeActivity;
import com.vallenix.android.servant.activity.question.GiantSolutionActivity;
import com.vallenix.android.servant.activity.question.NoteEditActivity;
import com.vallenix.android.servant.activity.question.QuestionActivity;
import com.vallenix.android.servant.activity.question.ReportActivity;
import com.vallenix.android.servant.activity.question.SearchSolutionActivity;
import com.vallenix.android.servant.activity.question.SolutionActivity;
import com.vallenix.android.servant.activity.register.RegisterActivity;
import com.vallenix.android.servant.activity.register.RegisterInviteActivity;
import com.vallenix.android.servant.activity.register.RegisterMobileActivity;
import com.vallenix.android.servant.activity.register.RegisterMobilePasswordActivity;
import com.vallenix.android.servant.activity.register.RegisterMobileVerifyActivity;
import com.vallenix.android.servant.activity.register.RegisterSsoMobileVerifyActivity;
import com.vallenix.android.servant.activity.register.ResetPasswordActivity;
import com.vallenix.android.servant.activity.register.RetrieveMobileVerifyActivity;
import com.vallenix.android.servant.activity.register.UserInfoEditActivity;
import com.vallenix.android.servant.activity.scan.ScanHelpActivity;
import com.vallenix.android.servant.activity.scan.ScanQrActivity;
import com.vallenix.android.servant.activity.scan.SubmitExerciseActivity;
import com.vallenix.android.servant.activity.sikao.ExerciseKeypointExtensionActivity;
import com.vallenix.android.servant.activity.sikao.ExerciseKeypointExtensionTreeActivity;
import com.vallenix.android.servant.activity.sikao.HistoryKeypointExtensionActivity;
import com.vallenix.android.servant.activity.sikao.HistoryKeypointExtensionTreeActivity;
import com.vallenix.android.servant.activity.webapp.RegisterWebAppActivity;
import com.vallenix.android.servant.api.ListCategoriesApi;
import com.vallenix.android.servant.api.question.CreateExerciseApi;
import com.vallenix.android.servant.config.UniConfig;
import com.vallenix.android.servant.constant.ApeUrl;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.servant.data.gaozhong.KeypointTreeInfo;
import com.vallenix.android.servant.data.list.SearchResult;
import com.vallenix.android.servant.data.paper.Label;
import com.vallenix.android.uni.data.pay.Product;
import com.vallenix.android.servant.data.profile.AppRecommendation;
import com.vallenix.android.uni.data.profile.Quiz;
import com.vallenix.android.servant.data.profile.School;
import com.vallenix.android.servant.data.profile.UserMessage;
import com.vallenix.android.servant.data.protal.SprintMenuItem;
import com.vallenix.android.servant.data.question.note.Note;
import com.vallenix.android.uni.logic.CommonLogic;
import com.vallenix.android.uni.logic.UserLogic;

/**
 * Extends FbActivityUtils so inherited helpers such as openBrowser can be called unqualified.
 * Every method here is static and the class declares no fields, so it holds no state of its own
 * and needs no instance.
 */
public class ActivityUtils extends FbActivityUtils {
    /**
     * A null title or desc is left off the intent entirely, so the tip screen finds the key absent
     * rather than mapped to a null value.
     */
    public static void toErrorTip(Context context, String title, String desc) {
        Intent intent = new Intent(context, ErrorTipActivity.class);
        if (title != null) {
            intent.putExtra("title", title);
        }
        if (desc != null) {
            intent.putExtra("desc", desc);
        }
        context.startActivity(intent);
    }

    /**
     * The bar title goes under "bar_title", not "title" as in toErrorTip, so the two tip screens
     * read different keys for their heading.
     */
    public static void toSuccessTip(Context context, String barTitle, String desc) {
        Intent intent = new Intent(context, SuccessTipActivity.class);
        if (barTitle != null) {
            intent.putExtra("bar_title", barTitle);
        }
        if (desc != null) {
            intent.putExtra("desc", desc);
        }
        context.startActivity(intent);
    }

    /**
     * The Context overload uses plain startActivity, so neither "close_bar" nor "anim_up_down" is
     * sent, unlike the Activity overloads. The url extra is written even when url is null.
     */
    public static void toWebBrowse(final Context context, final String title, final String url) {
        Intent intent = new Intent(context, WebBrowseActivity.class);
        if (title != null) {
            intent.putExtra("title", title);
        }
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Same as the five-argument overload with closeBar fixed to false.
     */
    public static void toWebBrowse(final Activity activity, final String title, final String url, final boolean animUpDown) {
        toWebBrowse(activity, title, url, animUpDown, false);
    }

    /**
     * "close_bar" is always written, false included, while "title" is added only when non-null.
     * The launch goes through startActivityAnimUpDown, which also writes "anim_up_down" before
     * starting.
     */
    public static void toWebBrowse(final Activity activity, final String title, final String url, final boolean animUpDown, boolean closeBar) {
        Intent intent = new Intent(activity, WebBrowseActivity.class);
        intent.putExtra("close_bar", closeBar);
        if (title != null) {
            intent.putExtra("title", title);
        }
        intent.putExtra("url", url);
        startActivityAnimUpDown(activity, intent, animUpDown);
    }

    public static void toSelectPhoto(Activity activity) {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        // When no installed app handles the pick intent, startActivityForResult throws
        // ActivityNotFoundException. The catch swallows it, so the method returns with nothing
        // started and no result ever arrives for code 9.
        try {
            activity.startActivityForResult(photoPickerIntent, 9);
        } catch (ActivityNotFoundException e) {
            // no app available to pick a photo
        }
    }

    /**
     * The target class is read from AppConfig at call time instead of being fixed here, so the
     * image viewer can differ per configuration. The viewer's result returns under request code
     * 14.
     */
    public static void toImageForTime(Activity activity, String imageUrl, int coverColor, boolean rotatable, boolean savable) {
        Intent intent = new Intent(activity, AppConfig.getInstance().getImageActivityClass());
        intent.putExtra("url", imageUrl);
        intent.putExtra("cover_color", coverColor);
        intent.putExtra("rotatable", rotatable);
        intent.putExtra("savable", savable);
        activity.startActivityForResult(intent, 14);
    }

    /**
     * The gallery data is serialized through writeJson under "image_gallery_data", so it must be
     * non-null. The three flags travel as separate booleans, and the gallery's result comes back
     * under request code 10.
     */
    public static void toImageGallery(Activity activity, ImageGalleryActivity.ImageGalleryData imageGalleryData,
                                      boolean rotatable, boolean deletable, boolean savable) {
        Intent intent = new Intent(activity, ImageGalleryActivity.class);
        intent.putExtra("image_gallery_data", imageGalleryData.writeJson());
        intent.putExtra("rotatable", rotatable);
        intent.putExtra("deletable", deletable);
        intent.putExtra("savable", savable);
        activity.startActivityForResult(intent, 10);
    }

    // pages

    public static void toRankBrowse(final Activity activity, final int courseId, final String url,
                                    final String urlChecked, final boolean animUpDown) {
        // Passes two URLs, under "url" and "url_checked", next to "course_id", and honours
        // animUpDown through startActivityAnimUpDown.
        Intent intent = buildIntentWithCourseId(activity, RankBrowseActivity.class, courseId);
        intent.putExtra("url", url);
        intent.putExtra("url_checked", urlChecked);
        startActivityAnimUpDown(activity, intent, animUpDown);
    }

    /**
     * Generic launcher for screens that need no extras at all.
     */
    public static void toActivity(final Context context, final Class<?> activityClazz) {
        Intent intent = new Intent(context, activityClazz);
        context.startActivity(intent);
    }

    /**
     * Generic launcher for screens that need only "course_id". toGaint, toPapers and toUserReport
     * are one-line calls into it.
     */
    public static void toActivityWithCourseId(final Context context, final Class<?> activityClazz, final int courseId) {
        Intent intent = buildIntentWithCourseId(context, activityClazz, courseId);
        context.startActivity(intent);
    }

    // friend

    public static void toFriendListActivity(Activity activity, boolean animUpDown) {
        Intent intent = new Intent(activity, FriendListActivity.class);
        startActivityAnimUpDown(activity, intent, animUpDown);
    }

    /**
     * The friend's id travels as an int under "friend_user_id".
     */
    public static void toFriendDetailActivity(Context context, int friendUserId) {
        Intent intent = new Intent(context, FriendDetailActivity.class);
        intent.putExtra("friend_user_id", friendUserId);
        context.startActivity(intent);
    }

    public static void toFriendNewActivity(Context context) {
        Intent intent = new Intent(context, FriendNewActivity.class);
        context.startActivity(intent);
    }

    public static void toFriendAddActivity(Context context) {
        Intent intent = new Intent(context, FriendAddActivity.class);
        context.startActivity(intent);
    }

    public static void toFriendSearchActivity(Context context) {
        Intent intent = new Intent(context, FriendSearchActivity.class);
        context.startActivity(intent);
    }

    // gaozhong

    public static void toCourseSetKeypointTreeListActivity(Context context, boolean batchUpdate) {
        // The batchUpdate flag travels under "batch_update" and is the only extra.
        Intent intent = new Intent(context, CourseSetKeypointTreeListActivity.class);
        intent.putExtra("batch_update", batchUpdate);
        context.startActivity(intent);
    }

    /**
     * The tree info is written as JSON under "course_keypoint_tree", and closeAfterSelect is
     * forwarded under "close_after_select". The pick comes back under request code 15.
     */
    public static void toCourseKeypointTreeSelectActivity(Activity activity, KeypointTreeInfo keypointTreeInfo,
                                                          boolean closeAfterSelect) {
        Intent intent = new Intent(activity, CourseKeypointTreeSelectActivity.class);
        intent.putExtra("course_keypoint_tree", keypointTreeInfo.writeJson());
        intent.putExtra("close_after_select", closeAfterSelect);
        activity.startActivityForResult(intent, 15);
    }

    // guides

    public static void toInstallGuide(final Context context) {
        Intent intent = new Intent(context, InstallGuideActivity.class);
        context.startActivity(intent);
    }

    /**
     * The sprintType argument is stored under the key "sprint_id", not "sprint_type", so the guide
     * screen must read that key to get it.
     */
    public static void toPoliticsHotGuide(final Context context, final int courseId, final int type, final int sprintType) {
        Intent intent = buildIntentWithCourseId(context, PoliticsHotGuideActivity.class, courseId);
        intent.putExtra("type", type);
        intent.putExtra("sprint_id", sprintType);
        context.startActivity(intent);
    }

    // list

    public static void toGaint(Context context, int courseId) {
        toActivityWithCourseId(context, GiantsActivity.class, courseId);
    }

    /**
     * The keypoint is sent as its writeJson string under "keypoint"; a null keypoint fails here
     * before anything starts.
     */
    public static void toGaintSolution(Context context, int courseId, Keypoint keypoint) {
        Intent intent = buildIntentWithCourseId(context, GiantSolutionActivity.class, courseId);
        intent.putExtra("keypoint", keypoint.writeJson());
        context.startActivity(intent);
    }

    /**
     * The exercise type is sent as its name() string, so the receiver gets a String, not the enum,
     * and renaming a constant changes the value sent.
     */
    public static void toHistoryDetail(final Context context, final int courseId, final HistoryDetailActivity.ExerciseType exerciseType) {
        Intent intent = buildIntentWithCourseId(context, HistoryDetailActivity.class, courseId);
        intent.putExtra("type", exerciseType.name());
        context.startActivity(intent);
    }

    /**
     * Sends the keypoint twice: its id as "category_id" and the whole object serialized by
     * JsonMapper as "category", plus the exercise type name under "type".
     */
    public static void toHistoryDetail(final Context context, final int courseId,
                                       final Keypoint keypoint, final HistoryDetailActivity.ExerciseType exerciseType) {
        Intent intent = buildIntentWithCourseId(context, HistoryDetailActivity.class, courseId);
        intent.putExtra("category_id", keypoint.getId());
        intent.putExtra("category", JsonMapper.writeValue(keypoint));
        intent.putExtra("type", exerciseType.name());
        context.startActivity(intent);
    }

    public static void toSearch(final Activity activity, final boolean animUpDown) {
        Intent intent = new Intent(activity, SearchActivity.class);
        startActivityAnimUpDown(activity, intent, animUpDown);
    }

    /**
     * The course id is read from the search result itself instead of being passed in, and the
     * target is SearchSolutionActivity with the full result as JSON.
     */
    public static void toSearchResult(Context context, SearchResult searchResult) {
        Intent intent = buildIntentWithCourseId(context, SearchSolutionActivity.class, searchResult.getCourseId());
        intent.putExtra("search_result", searchResult.writeJson());
        context.startActivity(intent);
    }

    // paper

    public static void toPapers(Context context, int courseId) {
        toActivityWithCourseId(context, PapersActivity.class, courseId);
    }

    /**
     * The label is serialized with writeJson under "label", next to "course_id".
     */
    public static void toLabelPapers(final Context context, final int courseId, final Label label) {
        Intent intent = buildIntentWithCourseId(context, LabelPapersActivity.class, courseId);
        intent.putExtra("label", label.writeJson());
        context.startActivity(intent);
    }

    /**
     * Launches NewSprintPapersActivity with the menu item as JSON under "sprint".
     */
    public static void toSprintPapers(Context context, int courseId, SprintMenuItem sprintMenuItem) {
        Intent intent = buildIntentWithCourseId(context, NewSprintPapersActivity.class, courseId);
        intent.putExtra("sprint", sprintMenuItem.writeJson());
        context.startActivity(intent);
    }

    // pay

    public static void toProduct(final Activity activity) {
        // Defaults to no bottom-up animation.
        toProduct(activity, false);
    }

    public static void toProduct(final Activity activity, final boolean animUpDown) {
        Intent intent = new Intent(activity, ProductActivity.class);
        startActivityAnimUpDown(activity, intent, animUpDown);
    }

    /**
     * The product is serialized under "product"; a null product fails on writeJson.
     */
    public static void toPaySuccess(final Context context, final Product product) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("product", product.writeJson());
        context.startActivity(intent);
    }

    // portal & login

    public static void toLogin(Context context) {
        // Neither a message nor a focus request; all three public overloads funnel into the
        // private toLogin.
        toLogin(context, null, false);
    }

    public static void toLogin(final Context context, final String message) {
        toLogin(context, message, false);
    }

    public static void toLogin(final Context context, boolean focusPassword) {
        toLogin(context, null, focusPassword);
    }

    /**
     * Logout runs before the intent is even built, so every public login overload ends the current
     * session first, even when the later startActivity call fails.
     */
    private static void toLogin(final Context context, final String message, boolean focusPassword) {
        UserLogic.getInstance().logout();

        Intent intent = new Intent(context, LoginActivity.class);
        if (message != null) {
            intent.putExtra("message", message);
        }
        // "focus_password" is added only when true, so the login screen sees the key as absent
        // rather than false in the default case.
        if (focusPassword) {
            intent.putExtra("focus_password", true);
        }
        // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK.
        // Together they clear the existing task so Back cannot return to screens of the ended
        // session, and NEW_TASK also permits starting from a non-activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void toLoginOrGuide(Context context) {
        // The install guide is shown only when all three checks pass: the config is gaokao,
        // isInstallGuideIKnow returns false and showInstallGuide returns true. Any other case goes
        // to toLogin. The guide path does not log out, while the login path does.
        if (AppConfig.getInstance().isGaokao()
                && !CommonLogic.getInstance().isInstallGuideIKnow()
                && CommonLogic.getInstance().showInstallGuide()) {
            toInstallGuide(context);
        } else {
            toLogin(context);
        }
    }

    /**
     * The OAUTH_TYPE value is put directly, which picks the Serializable overload of putExtra
     * since enums are Serializable, unlike the enums here that are sent as name() strings.
     */
    public static void toLoginSso(Context context, LoginActivity.OAUTH_TYPE type) {
        Intent intent = new Intent(context, LoginSsoActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * The target class comes from getHomeActivityClass, so the home screen follows the current
     * config.
     */
    public static void toHome(Context context) {
        Intent intent = new Intent(context, getHomeActivityClass());
        context.startActivity(intent);
    }

    /**
     * Home is requested first, then finishAll broadcasts the kill message and finishes the given
     * activity.
     */
    public static void toHomeWithFinishAll(FbContextDelegate contextDelegate, Activity activity) {
        toHome(activity);
        finishAll(contextDelegate, activity);
    }

    /**
     * Takes an FbActivity so the context delegate needed by finishAll can be read from the
     * activity itself.
     */
    public static void toHomeOrSettingWithFinishAll(FbActivity activity) {
        toHomeOrSetting(activity);
        finishAll(activity.getContextDelegate(), activity);
    }

    /**
     * Single-quiz configs go straight home, while multi-quiz configs go to a setting screen
     * through toSetting.
     */
    private static void toHomeOrSetting(Activity activity) {
        UniConfig config = AppConfig.getInstance().getConfig();
        if (!config.isMultiQuiz()) {
            toHome(activity);
        } else {
            toSetting(activity);
        }
    }

    private static void toSetting(Activity activity) {
        // Gaokao or gaozhong configs open the user-info editor. All others open quiz selection
        // with needUpdate true and closeAfterSelect false, whose result comes back to the caller
        // under request code 4.
        UniConfig config = AppConfig.getInstance().getConfig();
        if (config.isGaokao()
                || config.isGaozhong()) {
            toUserInfoEdit(activity);
        } else {
            toQuizSelect(activity, true, false);
        }
    }

    /**
     * Only "course_id" is sent, through toActivityWithCourseId.
     */
    public static void toUserReport(Context context, int courseId) {
        toActivityWithCourseId(context, UserReportActivity.class, courseId);
    }

    // profile

    public static void toProfile(final Activity activity, final boolean animUpDown) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        startActivityAnimUpDown(activity, intent, animUpDown);
    }

    /**
     * The messages screen reports back under request code 13.
     */
    public static void toMessages(Activity activity) {
        Intent intent = new Intent(activity, MessagesActivity.class);
        activity.startActivityForResult(intent, 13);
    }

    /**
     * The message is serialized under "user_message".
     */
    public static void toMessageDetail(Context context, UserMessage userMessage) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("user_message", userMessage.writeJson());
        context.startActivity(intent);
    }

    /**
     * The nickname editor reports back under request code 6.
     */
    public static void toNickEdit(Activity activity) {
        Intent intent = new Intent(activity, NickEditActivity.class);
        activity.startActivityForResult(intent, 6);
    }

    public static void toSchoolSelect(Activity activity, boolean needUpdate) {
        // Same as the three-argument overload with no preselected school.
        toSchoolSelect(activity, null, needUpdate);
    }

    /**
     * The school is optional: when null, no "school" extra is sent. "need_update" is always sent,
     * and the selection returns under request code 5.
     */
    public static void toSchoolSelect(Activity activity, School school, boolean needUpdate) {
        Intent intent = new Intent(activity, SchoolSelectActivity.class);
        intent.putExtra("need_update", needUpdate);
        if (school != null) {
            intent.putExtra("school", school.writeJson());
        }
        activity.startActivityForResult(intent, 5);
    }

    public static void toQuizSelect(Activity activity, boolean needUpdate, boolean closeAfterSelect) {
        toQuizSelect(activity, null, needUpdate, closeAfterSelect);
    }

    /**
     * The quiz is optional in the same way as the school in toSchoolSelect. Both flags are always
     * sent, and the result returns under request code 4, the same code toSetting relies on.
     */
    public static void toQuizSelect(Activity activity, Quiz quiz, boolean needUpdate, boolean closeAfterSelect) {
       Intent intent = new Intent(activity, QuizSelectActivity.class);
       if (quiz != null) {
           intent.putExtra("quiz", quiz.writeJson());
       }
       intent.putExtra("need_update", needUpdate);
       intent.putExtra("close_after_select", closeAfterSelect);
       activity.startActivityForResult(intent, 4);
    }

    /**
     * Result comes back under request code 7.
     */
    public static void toQuizRange(Activity activity) {
        Intent intent = new Intent(activity, QuizRangeActivity.class);
        activity.startActivityForResult(intent, 7);
    }

    /**
     * Uses request code 7, the same as toQuizRange, so a caller that launches both receives their
     * results under one code.
     */
    public static void toYearRange(Activity activity) {
        Intent intent = new Intent(activity, YearRangeActivity.class);
        activity.startActivityForResult(intent, 7);
    }

    /**
     * getLaunchIntentForPackage returns null when the package is not installed or has no launcher
     * entry. The extra queryIntentActivities check makes sure some activity resolves the intent
     * before starting it. So a missing app gives false instead of an exception, and on success the
     * intent carries this app's identity under "reference" and the method returns true.
     */
    public static boolean toRecommendedApp(Activity activity, AppRecommendation appRecommendation) {
        boolean result = false;
        Intent intent = AppConfig.getInstance().getPackageManager()
                .getLaunchIntentForPackage(appRecommendation.getAndroidPackage());
        if (intent != null && AppConfig.getInstance().getPackageManager().queryIntentActivities(
                intent, 0).size() > 0) {
            intent.putExtra("reference", AppConfig.getInstance().getAppIndentity());
            activity.startActivity(intent);
            result = true;
        }
        return result;
    }

    // question

    public static void toQuestion(final Activity activity, final int courseId, final int exerciseId) {
        // Opens an existing exercise by id; the key "exerciseId" is camel case, unlike most keys
        // here.
        Intent intent = buildIntentWithCourseId(activity, QuestionActivity.class, courseId);
        intent.putExtra("exerciseId", exerciseId);
        activity.startActivity(intent);
    }

    public static void toQuestion(final Context context, final int courseId, final CreateExerciseApi.CreateExerciseForm form) {
        // Instead of an exercise id, the question screen gets a creation form as JSON under
        // "form".
        Intent intent = buildIntentWithCourseId(context, QuestionActivity.class, courseId);
        intent.putExtra("form", form.writeJson());
        context.startActivity(intent);
    }

    /**
     * Like the form overload, plus a caller-supplied "from" tag, written even when null.
     */
    public static void toQuestion(final Context context, final int courseId, final CreateExerciseApi.CreateExerciseForm form,
                                  final String from) {
        Intent intent = buildIntentWithCourseId(context, QuestionActivity.class, courseId);
        intent.putExtra("form", form.writeJson());
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    public static void toQuickQuestion(Activity activity, int courseId) {
        // Starts a quick exercise from a fresh default form built by
        // CreateExerciseApiKeypoint.newForm, with no "from" tag.
        toQuestion(activity, courseId, CreateExerciseApi.CreateExerciseApiKeypoint.newForm());
    }

    /**
     * The report is chosen by "exerciseId" within "course_id".
     */
    public static void toReport(final Activity activity, final int courseId, final int exerciseId) {
        Intent intent = buildIntentWithCourseId(activity, ReportActivity.class, courseId);
        intent.putExtra("exerciseId", exerciseId);
        activity.startActivity(intent);
    }

    /**
     * questionIndex and mode are forwarded as plain ints under "questionIndex" and "mode" with no
     * range check here.
     */
    public static void toSolution(final Activity activity, final int courseId, final int exerciseId, final int questionIndex, final int mode) {
        Intent intent = buildIntentWithCourseId(activity, SolutionActivity.class, courseId);
        intent.putExtra("exerciseId", exerciseId);
        intent.putExtra("questionIndex", questionIndex);
        intent.putExtra("mode", mode);
        activity.startActivity(intent);
    }

    /**
     * Edits a note passed whole as JSON, and the edit comes back under request code 11.
     */
    public static void toNoteEdit(Activity activity, int courseId, Note note) {
        Intent intent = buildIntentWithCourseId(activity, NoteEditActivity.class, courseId);
        intent.putExtra("note", note.writeJson());
        activity.startActivityForResult(intent, 11);
    }

    /**
     * Starts from a question id instead of a note; both overloads share request code 11, so the
     * caller gets either result under that code.
     */
    public static void toNoteEdit(Activity activity, int courseId, int questionId) {
        Intent intent = buildIntentWithCourseId(activity, NoteEditActivity.class, courseId);
        intent.putExtra("questionId", questionId);
        activity.startActivityForResult(intent, 11);
    }

    // register

    public static void toRegisterEmail(final Context context) {
        // Email registration takes no extras.
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    public static void toRegisterMobile(final Context context) {
        Intent intent = new Intent(context, RegisterMobileActivity.class);
        context.startActivity(intent);
    }

    /**
     * The number travels under "phone_number", the same key used by the other registration and
     * password-reset screens.
     */
    public static void toRegisterMobileVerify(final Context context, final String phoneNumber) {
        Intent intent = new Intent(context, RegisterMobileVerifyActivity.class);
        intent.putExtra("phone_number", phoneNumber);
        context.startActivity(intent);
    }

    /**
     * The verification code goes under "verification_code". The result returns under request code
     * 12, which toResetPassword also uses.
     */
    public static void toRegisterMobilePassword(final Activity activity, final String phoneNumber,
                                                final String veriCode) {
        Intent intent = new Intent(activity, RegisterMobilePasswordActivity.class);
        intent.putExtra("phone_number", phoneNumber);
        intent.putExtra("verification_code", veriCode);
        activity.startActivityForResult(intent, 12);
    }

    /**
     * The cookie string is forwarded under "cookie" as is, next to the phone number.
     */
    public static void toRegisterSsoMobileVerify(final Context context, final String phoneNumber,
                                                 final String cookie) {
        Intent intent = new Intent(context, RegisterSsoMobileVerifyActivity.class);
        intent.putExtra("phone_number", phoneNumber);
        intent.putExtra("cookie", cookie);
        context.startActivity(intent);
    }

    /**
     * The invite screen is started first, then finishAll closes other activities through the kill
     * broadcast and finishes this one.
     */
    public static void toRegisterInviteWithFinishAll(FbActivity activity) {
        Intent intent = new Intent(activity, RegisterInviteActivity.class);
        activity.startActivity(intent);
        finishAll(activity.getContextDelegate(), activity);
    }

    public static void toUserInfoEdit(final Context context) {
        Intent intent = new Intent(context, UserInfoEditActivity.class);
        context.startActivity(intent);
    }

    // retrieve password

    public static void toRetrieveMobileVerify(final Context context, final String phoneNumber) {
        // The password-retrieval path uses the same "phone_number" key as registration.
        Intent intent = new Intent(context, RetrieveMobileVerifyActivity.class);
        intent.putExtra("phone_number", phoneNumber);
        context.startActivity(intent);
    }

    /**
     * Same extras and request code 12 as toRegisterMobilePassword, so a caller that can reach both
     * must tell the results apart by some other means.
     */
    public static void toResetPassword(final Activity activity, final String phone, final String verification) {
        Intent intent = new Intent(activity, ResetPasswordActivity.class);
        intent.putExtra("phone_number", phone);
        intent.putExtra("verification_code", verification);
        activity.startActivityForResult(intent, 12);
    }

    /**
     * Opens the agreement URL through the inherited openBrowser instead of the in-app
     * WebBrowseActivity.
     */
    public static void toLicence(Context context) {
        openBrowser(context, ApeUrl.agreementUrl());
    }

    // scan

    public static void toScan(final Activity activity, int courseId, final boolean animUpDown) {
        // The camera check runs before the scanner launch; without a camera only the
        // open_camera_failed toast is shown and nothing starts.
        if (DeviceConfig.getInstance().hasCamera()) {
            Intent intent = buildIntentWithCourseId(activity, ScanQrActivity.class, courseId);
            startActivityAnimUpDown(activity, intent, animUpDown);
        } else {
            UIUtils.toast(R.string.open_camera_failed);
        }
    }

    public static void toScanHelp(final Activity activity, int courseId, final boolean animUpDown) {
        Intent intent = buildIntentWithCourseId(activity, ScanHelpActivity.class, courseId);
        // The "from_home" marker is added only when the caller is a UniHomeActivity, so a
        // GZHomeActivity caller does not send it.
        if (activity instanceof UniHomeActivity) {
            intent.putExtra("from", "from_home");
        }
        startActivityAnimUpDown(activity, intent, animUpDown);
    }

    /**
     * Passes the exercise id under "exerciseId" with a plain startActivity, so no result comes
     * back.
     */
    public static void toSubmitExercise(final Activity activity, int courseId, final int exerciseId) {
        Intent intent = buildIntentWithCourseId(activity, SubmitExerciseActivity.class, courseId);
        intent.putExtra("exerciseId", exerciseId);
        activity.startActivity(intent);
    }

    // keypoint extension

    public static void toExerciseKeypointExtensionList(Context context, int courseId, int exerciseId) {
        // Opens the tree screen for one exercise; only the exercise id is sent, with no keypoint.
        Intent intent = buildIntentWithCourseId(context, ExerciseKeypointExtensionTreeActivity.class, courseId);
        intent.putExtra("exerciseId", exerciseId);
        context.startActivity(intent);
    }

    public static void toExerciseKeypointExtension(Context context, int courseId, int exerciseId,
                                                   Keypoint keypoint) {
        // The keypoint is serialized under "keypoint" next to the exercise id.
        Intent intent = buildIntentWithCourseId(context, ExerciseKeypointExtensionActivity.class, courseId);
        intent.putExtra("exerciseId", exerciseId);
        intent.putExtra("keypoint", keypoint.writeJson());
        context.startActivity(intent);
    }

    public static void toHistoryKeypointExtensionList(Context context, int courseId, ListCategoriesApi.Filter filter, int keypointId) {
        // The filter is sent as its name() under "category", the key toHistoryDetail uses for a
        // keypoint JSON string, so the value type under that key depends on the target screen.
        Intent intent = buildIntentWithCourseId(context, HistoryKeypointExtensionTreeActivity.class, courseId);
        intent.putExtra("category", filter.name());
        intent.putExtra("keypoint_id", keypointId);
        context.startActivity(intent);
    }

    public static void toHistoryKeypointExtension(Context context, int courseId, ListCategoriesApi.Filter filter, Keypoint keypoint) {
        // Same "category" filter name as the list variant, with the whole keypoint as JSON instead
        // of its id.
        Intent intent = buildIntentWithCourseId(context, HistoryKeypointExtensionActivity.class, courseId);
        intent.putExtra("category", filter.name());
        intent.putExtra("keypoint", keypoint.writeJson());
        context.startActivity(intent);
    }

    // web app

    public static void toRegisterWebApp(Context context) {
        // The web-app registration screen takes no extras.
        Intent intent = new Intent(context, RegisterWebAppActivity.class);
        context.startActivity(intent);
    }

    // separate api

    public static Class getHomeActivityClass() {
        // Picks GZHomeActivity when the config is gaozhong and UniHomeActivity otherwise, and is
        // public so other code resolves the same home class that toHome starts.
        return AppConfig.getInstance().getConfig().isGaozhong() ? GZHomeActivity.class : UniHomeActivity.class;
    }

    // inner

    public static Intent buildIntentWithCourseId(Context context, Class<?> cls, int courseId) {
        // Every course-scoped launcher passes through here, so "course_id" is the one shared key
        // for the course; the returned intent can take further extras before starting.
        Intent intent = new Intent(context, cls);
        intent.putExtra("course_id", courseId);
        return intent;
    }

    /**
     * "anim_up_down" is written whether true or false, so the target always finds the key. The
     * bottom-up enter animation runs right after startActivity, and only when animUpDown is true.
     */
    private static void startActivityAnimUpDown(final Activity activity, final Intent intent, final boolean animUpDown) {
        intent.putExtra("anim_up_down", animUpDown);
        activity.startActivity(intent);
        if (animUpDown) {
            AnimUtils.activityEnterAnimBottomUp(activity);
        }
    }

    /**
     * The KillActivityIntent built with "all" goes out as a local broadcast through the delegate,
     * then the given activity is finished directly, so the caller closes without depending on its
     * own receipt of the broadcast.
     */
    public static void finishAll(FbContextDelegate contextDelegate, Activity activity) {
        contextDelegate.sendLocalBroadcast(new KillActivityIntent("all"));
        activity.finish();
    }
}
