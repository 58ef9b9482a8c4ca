/*
 * Opens the app's own screens and a few outside apps: each static method builds an Intent, fills
 * in the extras the target screen reads, and starts it, sometimes for a result under a fixed or
 * caller-given request code. Screens tied to a course get its id under course_id, mostly through
 * buildIntentWithCourseId, and many targets are named by class-name strings, so they resolve only
 * when started. Most starts go through the shared start helpers, which put an animation flag into
 * the extras, launch, and only then play the matching transition. The Context variant of
 * startActivity forwards to the front activity that UniRuntime reports and falls back to a new
 * task on the given context only when there is none. The rest call startActivity or
 * startActivityForResult on the context directly, with no flag and no transition.
 */
package com.vallenix.android.uni.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.broadcast.intent.KillActivityIntent;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.util.AnimUtils;
import com.vallenix.android.common.util.FbActivityUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.uni.activity.addon.ErrorTipActivity;
import com.vallenix.android.uni.activity.addon.SuccessTipActivity;
import com.vallenix.android.uni.activity.addon.WebBrowseActivity;
import com.vallenix.android.uni.activity.list.HistoryDetailActivity;
import com.vallenix.android.uni.activity.portal.LoginActivity;
import com.vallenix.android.uni.activity.profile.AccountActivity;
import com.vallenix.android.uni.activity.profile.NickEditActivity;
import com.vallenix.android.uni.activity.register.RegisterMobileActivity;
import com.vallenix.android.uni.api.ListCategoriesApi;
import com.vallenix.android.uni.data.mokao.MkdsCurrent;
import com.vallenix.android.uni.data.mokao.MkdsHistoryJam;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.servant.data.course.CourseConfig;
import com.vallenix.android.servant.data.profile.AppRecommendation;
import com.vallenix.android.question.common.data.Note;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.module.home.HomeActivity;
import com.vallenix.android.ke.activity.TeacherEpisodeListActivity;
import com.vallenix.truman.data.BaseEpisode;
import com.vallenix.android.business.ke.data.Teacher;



import com.vallenix.android.uni.activity.register.ResetPasswordActivity;

import com.vallenix.android.uni.activity.register.RetrieveMobileVerifyActivity;

import com.vallenix.android.uni.activity.profile.VerifyCodeActivity;

import com.vallenix.android.uni.activity.portal.LoginSetPwdActivity;
import com.vallenix.android.uni.activity.portal.LoginSsoActivity;
import com.vallenix.android.uni.activity.portal.LoginSsoListActivity;
import java.util.ArrayList;

/**
 * Holds no state; every member is static. The start helpers below are shared by most of the to*
 * methods, so changing one changes the extras and transitions of many screens at once.
 */
public class ActivityUtils extends FbActivityUtils {

    /** The servant image gallery over the given images (a note's pictures), for a result (request 10). */
    public static void toImageGallery(Activity activity,
                                      com.vallenix.android.servant.activity.addon.ImageGalleryActivity.ImageGalleryData imageGalleryData,
                                      boolean rotatable, boolean deletable, boolean savable) {
        Intent intent = new Intent(activity, com.vallenix.android.servant.activity.addon.ImageGalleryActivity.class);
        // The gallery data travels as its JSON text, with the three booleans as separate extras.
        // The start is direct, with no animation flag or transition, and request code 10 is also
        // what toSelectPhoto and the offline player use.
        intent.putExtra("image_gallery_data", imageGalleryData.writeJson());
        intent.putExtra("rotatable", rotatable);
        intent.putExtra("deletable", deletable);
        intent.putExtra("savable", savable);
        activity.startActivityForResult(intent, 10);
    }

    /**
     * Title and desc are put only when non-null, so a missing one leaves its key absent rather
     * than holding null; the tip then opens through the context routing with the left-right
     * transition.
     */
    public static void toErrorTip(Context context, String title, String desc) {
        Intent intent = new Intent(context, ErrorTipActivity.class);
        if (title != null) {
            intent.putExtra("title", title);
        }
        if (desc != null) {
            intent.putExtra("desc", desc);
        }

        startActivity(context, intent, true);
    }

    /**
     * Works like toErrorTip, but the title goes under bar_title; null arguments again leave their
     * keys out.
     */
    public static void toSuccessTip(Context context, String barTitle, String desc) {
        Intent intent = new Intent(context, SuccessTipActivity.class);
        if (barTitle != null) {
            intent.putExtra("bar_title", barTitle);
        }
        if (desc != null) {
            intent.putExtra("desc", desc);
        }

        startActivity(context, intent, true);
    }

    /**
     * url is always put, even when null, while the title is put only when non-null; the start goes
     * through the context routing helper.
     */
    public static void toWebBrowse(Context context, String title, String url) {
        Intent intent = new Intent(context, WebBrowseActivity.class);
        if (title != null) {
            intent.putExtra("title", title);
        }
        intent.putExtra("url", url);

        startActivity(context, intent, true);
    }

    /**
     * The boolean is handed on as the left-right animation flag of the five-argument overload, and
     * the close bar is always asked for.
     */
    public static void toWebBrowse(Activity activity, String title, String url, boolean animUpDown) {
        toWebBrowse(activity, title, url, animUpDown, true);
    }

    /**
     * close_bar is always put, true or false. Unlike the Context overload, this starts on the
     * given activity itself rather than on the one UniRuntime reports in front.
     */
    public static void toWebBrowse(Activity activity, String title, String url, boolean animLeftRight, boolean closeBar) {
        Intent intent = new Intent(activity, WebBrowseActivity.class);
        intent.putExtra("close_bar", closeBar);
        if (title != null) {
            intent.putExtra("title", title);
        }
        intent.putExtra("url", url);

        startActivity(activity, intent, animLeftRight);
    }

    /**
     * Starts straight on the given context with FLAG_ACTIVITY_NEW_TASK, so it can be called from a
     * context that is not an activity; no animation flag or transition is applied.
     */
    public static void toWebBrowseNewTask(Context context, String title, String url) {
        Intent intent = new Intent(context, WebBrowseActivity.class);
        if (title != null) {
            intent.putExtra("title", title);
        }
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void toSelectPhoto(Activity activity) {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        // When no installed app handles the pick, startActivityForResult throws
        // ActivityNotFoundException before any transition is played; catching it turns the call
        // into a no-op instead of a crash.
        try {
            startActivityForResultAnimLeftRight(activity, photoPickerIntent, 10, true);
        } catch (ActivityNotFoundException e) {
            // no app can pick a photo; ignore
        }
    }

    /** Shows the picture at this address in the app's image viewer. */
    public static void toImage(Activity activity, String imageUrl) {
        // The viewer class is looked up from AppConfig at call time rather than fixed here; only
        // the url extra is set.
        Intent intent = new Intent(activity, AppConfig.getInstance().getImageActivityClass());
        intent.putExtra("url", imageUrl);
        startActivity(activity, intent, true);
    }

    /**
     * Uses the same viewer as toImage, adding cover colour, rotation and save options, started for
     * a result under request code 15, which toCourseKeypointTreeSelectActivity also uses.
     */
    public static void toImageForTime(Activity activity, String imageUrl, int coverColor, boolean rotatable, boolean savable) {
        Intent intent = new Intent(activity, AppConfig.getInstance().getImageActivityClass());
        intent.putExtra("url", imageUrl);
        intent.putExtra("cover_color", coverColor);
        intent.putExtra("rotatable", rotatable);
        intent.putExtra("savable", savable);
        startActivityForResultAnimLeftRight(activity, intent, 15, true);
    }


    public static void toActivity(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        startActivity(context, intent, true);
    }

    public static void toActivityWithCourseId(Context context, Class<?> clazz, int courseId) {
        Intent intent = buildIntentWithCourseId(context, clazz, courseId);
        startActivity(context, intent, true);
    }

    public static void backToActivityWithCourseId(Context context, Class<?> clazz, int courseId) {
        Intent intent = buildIntentWithCourseId(context, clazz, courseId);
        // setFlags replaces the intent's flags with FLAG_ACTIVITY_CLEAR_TOP alone, so an instance
        // of the screen already in the task comes forward and every screen above it is finished,
        // instead of a second copy being stacked. The routing helper may still add NEW_TASK
        // afterwards when no activity is in front.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(context, intent, true);
    }

    /**
     * The course's practice history, or its wrong, favourite or noted questions by keypoint (the
     * keypoint-tree screen of that filter).
     */
    public static void toHistoryDetail(Context context, int courseId, HistoryDetailActivity.ExerciseType type) {
        Intent intent;
        // The History type goes to a separate history screen named by its class string; any other
        // type opens HistoryDetailActivity with a filter extra.
        if (type == HistoryDetailActivity.ExerciseType.History) {
            intent = buildIntentWithCourseId(context, "com.vallenix.android.ti.exercise.history.ExerciseHistoryActivity", courseId);
        } else {
            intent = buildIntentWithCourseId(context, HistoryDetailActivity.class, courseId);
            // Error gives ERROR, Collect gives COLLECT, and any other value falls through to
            // NOTES. For example, Collect puts COLLECT's toString() under filter.
            ListCategoriesApi.Filter filter = type == HistoryDetailActivity.ExerciseType.Error ? ListCategoriesApi.Filter.ERROR
                    : type == HistoryDetailActivity.ExerciseType.Collect ? ListCategoriesApi.Filter.COLLECT
                    : ListCategoriesApi.Filter.NOTES;
            intent.putExtra("filter", filter.toString());
        }
        // Both branches get, under tiCourse, the course object that unnamed.CourseManager returns
        // for courseId, put after the branch's own extras.
        intent.putExtra("tiCourse", unnamed.CourseManager.getInstance().getTiCourse(courseId));
        startActivity(context, intent, true);
    }

    /** The servant history list of that type, of the category only (the servant home's 更多). */
    public static void toHistoryDetail(Context context, int courseId, Keypoint category, HistoryDetailActivity.ExerciseType type) {
        // The category goes twice, its id under category_id and its full JSON under category, and
        // the type goes by its enum name. It starts straight on the context, so no animation flag
        // is put and no flag is added.
        Intent intent = buildIntentWithCourseId(context, "com.vallenix.android.servant.activity.list.HistoryDetailActivity", courseId);
        intent.putExtra("category_id", category.getId());
        intent.putExtra("category", JsonMapper.writeValue(category));
        intent.putExtra("type", type.name());
        context.startActivity(intent);
    }

    public static void toPoliticsHotGuide(Context context, int courseId, int type, int sprintId) {
        Intent intent = buildIntentWithCourseId(context, "com.vallenix.android.servant.activity.guide.PoliticsHotGuideActivity", courseId);
        intent.putExtra("type", type);
        intent.putExtra("sprint_id", sprintId);
        startActivity(context, intent, true);
    }

    /**
     * Unlike the three-argument form, this puts no title extra at all.
     */
    public static void toGiant(Context context, int courseId) {
        toActivityWithCourseId(context, "com.vallenix.android.uni.activity.list.GiantsActivity", courseId);
    }

    /** The giants list under that title; an empty title keeps the list's own. */
    public static void toGiant(Context context, int courseId, String title) {
        Intent intent = buildIntentWithCourseId(context, "com.vallenix.android.uni.activity.list.GiantsActivity", courseId);
        // The title key is put whatever its value, null included.
        intent.putExtra("title", title);
        startActivity(context, intent, true);
    }

    /** The papers of a paper-type sprint of the home menu. */
    public static void toSprintPapers(Context context, int courseId, com.vallenix.android.uni.data.protal.SprintMenuItem sprint) {
        Intent intent = buildIntentWithCourseId(context, "com.vallenix.android.uni.activity.paper.NewSprintPapersActivity", courseId);
        // The sprint menu item travels as its own JSON text under sprint, next to course_id.
        intent.putExtra("sprint", sprint.writeJson());
        startActivity(context, intent, true);
    }

    /**
     * Delegates with from = -1, the same default the short toQuestion and toReport overloads pass.
     */
    public static void toGiantSolution(Context context, int courseId, Keypoint keypoint) {
        toGiantSolution(context, courseId, keypoint, -1);
    }

    public static void toGiantSolution(Context context, int courseId, Keypoint keypoint, int from) {
        // The keypoint goes as JSON under keypoint and from as an int, next to course_id.
        Intent intent = buildIntentWithCourseId(context, "com.vallenix.android.servant.activity.question.GiantSolutionActivity", courseId);
        intent.putExtra("keypoint", keypoint.writeJson());
        intent.putExtra("from", from);
        startActivity(context, intent, true);
    }


    /** The rank page; the screen loads url_checked, and the course id names its share picture. */
    public static void toRankBrowse(Activity activity, int courseId, String url, String urlChecked,
                                    boolean animUpDown) {
        // The course id is added through the class-based builder. Both url and url_checked are
        // put, and the up-down helper records its flag before starting.
        Intent intent = buildIntentWithCourseId(activity,
                com.vallenix.android.uni.activity.addon.RankBrowseActivity.class, courseId);
        intent.putExtra("url", url);
        intent.putExtra("url_checked", urlChecked);
        startActivityAnimUpDown(activity, intent, animUpDown);
    }

    public static void toSearch(Activity activity, boolean animUpDown) {
        Intent intent = new Intent(activity, com.vallenix.android.servant.activity.list.SearchActivity.class);
        startActivityAnimUpDown(activity, intent, animUpDown);
    }


    /** Opens the solution of a servant search result, in the result's course. */
    public static void toSearchResult(Activity activity, com.vallenix.android.servant.data.list.SearchResult result) {
        // The course id comes from the search result itself rather than from the caller, and the
        // whole result goes as JSON under search_result.
        Intent intent = buildIntentWithCourseId(activity,
                "com.vallenix.android.servant.activity.question.SearchSolutionActivity", result.getCourseId());
        intent.putExtra("search_result", result.writeJson());
        startActivity(activity, intent, true);
    }

    /** The papers of a label, in the current course. */
    public static void toPaper(Context context, com.vallenix.android.servant.data.paper.Label label) {
        // Hands off to unnamed.CommentRouter with 0 as its second argument; no intent is built
        // here.
        unnamed.CommentRouter.openLabelPapers(context, 0, label);
    }

    public static void toPapers(Context context, int courseId) {
        toActivityWithCourseId(context, "com.vallenix.android.uni.activity.paper.PapersActivity", courseId);
    }

    /**
     * Extends the course-only form with a category: its id goes under category_id and its JSON
     * under category, the same pair the servant toHistoryDetail sends.
     */
    public static void toPapers(Context context, int courseId, Keypoint category) {
        Intent intent = buildIntentWithCourseId(context, "com.vallenix.android.uni.activity.paper.PapersActivity", courseId);
        intent.putExtra("category_id", category.getId());
        intent.putExtra("category", JsonMapper.writeValue(category));
        startActivity(context, intent, true);
    }



    public static void toProduct(Activity activity) {
        toProduct(activity, true);
    }

    public static void toProduct(Activity activity, boolean animLeftRight) {
    }

    public static void toLoginRegisterWithoutAnim(Activity activity) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.android.uni.activity.portal.LoginRegisterActivity");
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK. The
        // pair empties the current task, so the login-register screen becomes its root and Back
        // cannot return to the screens before it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Started with no transition, which is all that separates this from the WithAnim variant.
        startActivityWithoutAnim(activity, intent);
    }

    public static void toLoginRegisterWithAnim(Activity activity) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.android.uni.activity.portal.LoginRegisterActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(activity, intent, true);
        // The helper first sets up the left-right transition. This call, made right after the
        // launch and last, replaces it with a fade-in for the new screen and activity_out for the
        // leaving one.
        activity.overridePendingTransition(android.R.anim.fade_in, R.anim.activity_out);
    }

    /**
     * Each public toLogin overload fills in the private one's missing arguments with null or
     * false.
     */
    public static void toLogin(Activity activity) {
        toLogin(activity, null, null, false);
    }

    public static void toLogin(Activity activity, String message) {
        toLogin(activity, null, message, false);
    }

    public static void toLogin(Activity activity, boolean focusPassword) {
        toLogin(activity, null, null, focusPassword);
    }

    public static void toLogin(Activity activity, String account, boolean focusPassword) {
        toLogin(activity, account, null, focusPassword);
    }

    private static void toLogin(Activity activity, String account, String message, boolean focusPassword) {
        // Logging out comes first, so every public toLogin overload ends the current session
        // before the login screen opens.
        UserLogic.getInstance().logout();

        Intent intent = new Intent(activity, LoginActivity.class);
        // account and message are put only when non-null, and focus_password only when true, so
        // the login screen finds the key absent for every default.
        if (account != null) {
            intent.putExtra("account", account);
        }
        if (message != null) {
            intent.putExtra("message", message);
        }
        if (focusPassword) {
            intent.putExtra("focus_password", true);
        }

        startActivity(activity, intent, true);
    }


    public static void toLoginSso(Context context, LoginSsoListActivity.OAUTH_TYPE type) {
        Intent intent = new Intent(context, LoginSsoActivity.class);
        // The OAUTH_TYPE enum is put as a Serializable extra, so the receiving screen reads it
        // back as that enum type.
        intent.putExtra("type", type);

        startActivity(context, intent, true);
    }

    public static void toLoginSetPwd(Context context, String account) {
        Intent intent = new Intent(context, LoginSetPwdActivity.class);
        intent.putExtra("account", account);

        startActivity(context, intent, true);
    }

    public static void toHome(Activity activity) {
        toHome(activity, false);
    }

    /**
     * noAnim true starts home with no transition; false uses the left-right transition. The home
     * class comes from getHomeActivityClass, which every toHome variant shares.
     */
    public static void toHome(Activity activity, boolean noAnim) {
        Intent intent = new Intent(activity, getHomeActivityClass());
        if (noAnim) {
            startActivityWithoutAnim(activity, intent);
        } else {
            startActivity(activity, intent, true);
        }
    }

    public static void toHomeWithFinishAll(FbContextDelegate contextDelegate, Activity activity) {
        // The kill intent with "all" goes out before home is started; home then opens without
        // animation, and the calling screen finishes itself afterwards.
        contextDelegate.sendLocalBroadcastSync(new KillActivityIntent("all"));

        toHome(activity, true);
        activity.finish();
    }

    public static void toUserReport(Context context, int courseId) {
        toActivityWithCourseId(context, "com.vallenix.android.uni.activity.portal.UserReportActivity", courseId);
    }

    public static void toProfile(Activity activity, boolean animLeftRight) {
        // Named by its class string; the caller chooses whether the left-right transition plays.
        Intent intent = new Intent().setClassName(activity, "com.vallenix.android.servant.activity.ProfileActivity");
        startActivity(activity, intent, animLeftRight);
    }

    public static void toNickEdit(Activity activity) {
        Intent intent = new Intent(activity, NickEditActivity.class);
        // The nickname editor answers under request code 7.
        startActivityForResultAnimLeftRight(activity, intent, 7, true);
    }

    public static void toVerifyCode(Activity activity, String phoneNumber, String from) {
        Intent intent = new Intent(activity, VerifyCodeActivity.class);
        // The new number goes under the dotted key new.phone.number, and from is a String here,
        // unlike the int from of the question screens.
        intent.putExtra("new.phone.number", phoneNumber);
        intent.putExtra("from", from);
        startActivity(activity, intent, true);
    }


    public static void toQuizSelect(Activity activity, boolean gotoHome, boolean canBack) {
        Intent intent;
        // The app config chooses between the collapsed and the plain quiz-select screen. Both get
        // the same goto.home and back.able extras and answer under request code 4.
        if (AppConfig.getInstance().getConfig().isQuizSelectCollapse()) {
            intent = new Intent().setClassName(activity, "com.vallenix.android.uni.activity.profile.QuizSelectCollapseActivity");
        } else {
            intent = new Intent().setClassName(activity, "com.vallenix.android.uni.activity.profile.QuizSelectActivity");
        }
        intent.putExtra("goto.home", gotoHome);
        intent.putExtra("back.able", canBack);
        startActivityForResultAnimLeftRight(activity, intent, 4, true);
    }

    /** The servant generation's quiz choice: the quiz is optional; the result comes under request code 4. */
    public static void toQuizSelect(Activity activity, com.vallenix.android.uni.data.profile.Quiz quiz,
                                    boolean needUpdate, boolean closeAfterSelect) {
        Intent intent = new Intent(activity, com.vallenix.android.module.course.activity.QuizSelectActivity.class);
        // A null quiz leaves the quiz key absent, while need_update and close_after_select are
        // always put; the result shares request code 4 with the other toQuizSelect.
        if (quiz != null) {
            intent.putExtra("quiz", quiz.writeJson());
        }
        intent.putExtra("need_update", needUpdate);
        intent.putExtra("close_after_select", closeAfterSelect);
        activity.startActivityForResult(intent, 4);
    }

    /** The servant school choice; the result comes under request code 5. */
    public static void toSchoolSelect(Activity activity, com.vallenix.android.servant.data.profile.School school,
                                      boolean needUpdate) {
        Intent intent = new Intent(activity, com.vallenix.android.servant.activity.profile.SchoolSelectActivity.class);
        intent.putExtra("need_update", needUpdate);
        // need_update is always put, and the school's JSON only when a school is given.
        if (school != null) {
            intent.putExtra("school", school.writeJson());
        }
        activity.startActivityForResult(intent, 5);
    }

    public static void toUserInfoEdit(final Context context) {
        context.startActivity(new Intent(context,
                com.vallenix.android.servant.activity.register.UserInfoEditActivity.class));
    }

    public static void toCourseSetKeypointTreeListActivity(Context context, boolean batchUpdate) {
        Intent intent = new Intent(context,
                com.vallenix.android.servant.activity.gaozhong.CourseSetKeypointTreeListActivity.class);
        // batch_update is the only extra; the start is direct on the context, with no transition.
        intent.putExtra("batch_update", batchUpdate);
        context.startActivity(intent);
    }

    /** keypointTreeInfo must not be null; the selection comes back under request code 15. */
    public static void toCourseKeypointTreeSelectActivity(Activity activity,
            com.vallenix.android.servant.data.gaozhong.KeypointTreeInfo keypointTreeInfo, boolean closeAfterSelect) {
        Intent intent = new Intent(activity,
                com.vallenix.android.servant.activity.gaozhong.CourseKeypointTreeSelectActivity.class);
        intent.putExtra("course_keypoint_tree", keypointTreeInfo.writeJson());
        intent.putExtra("close_after_select", closeAfterSelect);
        activity.startActivityForResult(intent, 15);
    }

    public static void toYearRange(Activity activity) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.android.uni.activity.profile.YearRangeActivity");
        // The year-range screen answers under request code 8.
        startActivityForResultAnimLeftRight(activity, intent, 8, true);
    }

    public static void toQuestion(Activity activity, int courseId, int exerciseId) {
        toQuestion(activity, courseId, exerciseId, -1);
    }

    public static void toQuestion(Activity activity, int courseId, int exerciseId, int from) {
        // exerciseId and from go next to course_id; toReport and toSolution use the same keys for
        // the same values.
        Intent intent = buildIntentWithCourseId(activity, "com.vallenix.android.uni.activity.question.QuestionActivity", courseId);
        intent.putExtra("exerciseId", exerciseId);
        intent.putExtra("from", from);
        startActivity(activity, intent, true);
    }

    public static void toQuestion(Context context, int courseId, CreateExerciseApi.CreateExerciseForm form) {
        toQuestion(context, courseId, form, -1);
    }

    /**
     * The form asking for a new exercise goes as JSON under form instead of an exercise id, to the
     * same screen as the id-based overloads.
     */
    public static void toQuestion(Context context, int courseId, CreateExerciseApi.CreateExerciseForm form, int from) {
        Intent intent = buildIntentWithCourseId(context, "com.vallenix.android.uni.activity.question.QuestionActivity", courseId);
        intent.putExtra("form", form.writeJson());
        intent.putExtra("from", from);
        startActivity(context, intent, true);
    }




    /** The servant question screen, on a new exercise the form asks for. */
    public static void toQuestion(Context context, int courseId, com.vallenix.android.servant.api.question.CreateExerciseApi.CreateExerciseForm form) {
        // Unlike the uni overload, this puts no from extra and plays no transition: it starts
        // straight on the context.
        Intent intent = buildIntentWithCourseId(context, "com.vallenix.android.servant.activity.question.QuestionActivity", courseId);
        intent.putExtra("form", form.writeJson());
        context.startActivity(intent);
    }

    /** The servant report of a handed-in exercise. */
    public static void toReport(Activity activity, int courseId, int exerciseId) {
        Intent intent = buildIntentWithCourseId(activity, "com.vallenix.android.servant.activity.question.ReportActivity", courseId);
        intent.putExtra("exerciseId", exerciseId);
        activity.startActivity(intent);
    }

    /** The servant solutions of an exercise from questionIndex (mode 1: the wrong ones only). */
    public static void toSolution(Activity activity, int courseId, int exerciseId, int questionIndex, int mode) {
        // questionIndex and mode go as given; no from extra is put, unlike the six-argument uni
        // toSolution.
        Intent intent = buildIntentWithCourseId(activity, "com.vallenix.android.servant.activity.question.SolutionActivity", courseId);
        intent.putExtra("exerciseId", exerciseId);
        intent.putExtra("questionIndex", questionIndex);
        intent.putExtra("mode", mode);
        activity.startActivity(intent);
    }

    /**
     * Delegates with from = -1.
     */
    public static void toReport(Activity activity, int courseId, int exerciseId, boolean fromExercise) {
        toReport(activity, courseId, exerciseId, -1, fromExercise);
    }

    public static void toReport(Activity activity, int courseId, int exerciseId, int from, boolean fromExercise) {
        Intent intent = buildIntentWithCourseId(activity, "com.vallenix.android.uni.activity.question.ReportActivity", courseId);
        intent.putExtra("exerciseId", exerciseId);
        intent.putExtra("from", from);
        // from_exercise is put as given next to exerciseId and from; the homework report sends the
        // same three keys plus the homework id.
        intent.putExtra("from_exercise", fromExercise);
        startActivity(activity, intent, true);
    }

    /**
     * The uni form uses the servant form's keys plus from, and starts with the left-right
     * transition instead of directly.
     */
    public static void toSolution(Activity activity, int courseId, int exerciseId, int questionIndex, int mode, int from) {
        Intent intent = buildIntentWithCourseId(activity, "com.vallenix.android.uni.activity.question.SolutionActivity", courseId);
        intent.putExtra("exerciseId", exerciseId);
        intent.putExtra("questionIndex", questionIndex);
        intent.putExtra("mode", mode);
        intent.putExtra("from", from);
        startActivity(activity, intent, true);
    }


    public static void toNoteEdit(Activity activity, int courseId, Note note, String append) {
        Intent intent = buildIntentWithCourseId(activity, "com.vallenix.android.uni.activity.question.NoteEditActivity", courseId);
        // writeJson is called on the note, so the note must not be null. note_append is put only
        // when non-null, and the editor slides up from the bottom and answers under request code
        // 12.
        intent.putExtra("note", note.writeJson());
        if (append != null) {
            intent.putExtra("note_append", append);
        }
        startActivityForResultAnimUpDown(activity, intent, 12, true);
    }

    /** The servant note editor, on a note the user has (request code 11, as for the question id). */
    public static void toNoteEdit(Activity activity, int courseId, com.vallenix.android.servant.data.question.note.Note note) {
        Intent intent = buildIntentWithCourseId(activity, "com.vallenix.android.servant.activity.question.NoteEditActivity", courseId);
        intent.putExtra("note", note.writeJson());
        activity.startActivityForResult(intent, 11);
    }

    /** The servant note editor, on a new note of the question. */
    public static void toNoteEdit(Activity activity, int courseId, int questionId) {
        Intent intent = buildIntentWithCourseId(activity, "com.vallenix.android.servant.activity.question.NoteEditActivity", courseId);
        intent.putExtra("questionId", questionId);
        activity.startActivityForResult(intent, 11);
    }

    public static void toNoteEdit(Activity activity, int courseId, int questionId, String append) {
        // The question-id form of the uni editor keeps the same request code 12 and the same
        // optional note_append as the note form.
        Intent intent = buildIntentWithCourseId(activity, "com.vallenix.android.uni.activity.question.NoteEditActivity", courseId);
        intent.putExtra("questionId", questionId);
        if (append != null) {
            intent.putExtra("note_append", append);
        }
        startActivityForResultAnimUpDown(activity, intent, 12, true);
    }

    public static void toRetrieveMobileVerify(Context context, String phoneNumber) {
        Intent intent = new Intent(context, RetrieveMobileVerifyActivity.class);
        // The number goes under phone_number, the same key toResetPassword uses.
        intent.putExtra("phone_number", phoneNumber);
        startActivity(context, intent, true);
    }

    public static void toResetPassword(Activity activity, String phone, String verification) {
        Intent intent = new Intent(activity, ResetPasswordActivity.class);
        intent.putExtra("phone_number", phone);
        intent.putExtra("verification_code", verification);
        // Reset answers under request code 13, with the phone number and the verification code
        // travelling side by side.
        startActivityForResultAnimLeftRight(activity, intent, 13, true);
    }

    public static void toScan(Activity activity, int courseId, boolean animLeftRight) {
        // On a device without a camera, no screen is started and a toast is shown instead.
        if (DeviceConfig.getInstance().hasCamera()) {
            Intent intent = buildIntentWithCourseId(activity, "com.vallenix.android.servant.activity.ScanQrActivity", courseId);
            startActivity(activity, intent, animLeftRight);
        } else {
            UIUtils.toast(R.string.open_camera_failed);
        }
    }

    public static void toScanHelp(Activity activity, int courseId, boolean animLeftRight) {
        Intent intent = buildIntentWithCourseId(activity, "com.vallenix.android.uni.scan.ScanHelpActivity", courseId);
        // isScreen compares class names up the caller's class chain, so from_home is added when
        // the caller is the home screen or extends it, without this class referring to that
        // screen's type.
        if (isScreen(activity, "com.vallenix.android.uni.activity.portal.UniHomeActivity")) {
            intent.putExtra("from", "from_home");
        }
        startActivity(activity, intent, animLeftRight);
    }

    public static void toSubmitExercise(Activity activity, int courseId, int exerciseId) {
        Intent intent = buildIntentWithCourseId(activity, "com.vallenix.android.uni.activity.scan.SubmitExerciseActivity", courseId);
        intent.putExtra("exerciseId", exerciseId);
        startActivity(activity, intent, true);
    }

    public static void toExerciseKeypointExtensionList(Context context, int courseId, int exerciseId) {
        Intent intent = buildIntentWithCourseId(context, "com.vallenix.android.uni.activity.sikao.ExerciseKeypointExtensionTreeActivity", courseId);
        intent.putExtra("exerciseId", exerciseId);
        startActivity(context, intent, true);
    }


    public static void toHistoryKeypointExtension(Context context, int courseId, ListCategoriesApi.Filter filter, Keypoint keypoint) {
        Intent intent = buildIntentWithCourseId(context, "com.vallenix.android.uni.activity.sikao.HistoryKeypointExtensionActivity", courseId);
        // The filter goes by its enum name under category, and the keypoint as JSON.
        intent.putExtra("category", filter.name());
        intent.putExtra("keypoint", keypoint.writeJson());
        startActivity(context, intent, true);
    }

    /** The servant history lists' keypoint extensions (the filter goes by its name, as above). */
    public static void toHistoryKeypointExtension(Context context, int courseId,
                                                  com.vallenix.android.servant.api.ListCategoriesApi.Filter filter, Keypoint keypoint) {
        // valueOf turns the servant filter into the uni one by name and throws
        // IllegalArgumentException when the uni enum has no constant of that name.
        toHistoryKeypointExtension(context, courseId, ListCategoriesApi.Filter.valueOf(filter.name()), keypoint);
    }

    public static void toHistoryKeypointExtensionList(Context context, int courseId,
                                                      com.vallenix.android.servant.api.ListCategoriesApi.Filter filter, int keypointId) {
        Intent intent = buildIntentWithCourseId(context, "com.vallenix.android.uni.activity.sikao.HistoryKeypointExtensionTreeActivity", courseId);
        // This list takes the keypoint by id under keypoint_id instead of as JSON, with the filter
        // name again under category.
        intent.putExtra("category", filter.name());
        intent.putExtra("keypoint_id", keypointId);
        startActivity(context, intent, true);
    }

    public static void toMkdsDetail(Activity activity, MkdsCurrent mkdsCurrent) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.android.uni.activity.mokao.MkdsDetailActivity");
        // The cast selects putExtra's Parcelable overload, so a value that is not Parcelable fails
        // here with ClassCastException rather than at the receiver.
        intent.putExtra("mkds.data", (android.os.Parcelable) mkdsCurrent);
        startActivity(activity, intent, true);
    }

    public static void toMkdsSubList(Activity activity, ArrayList<MkdsHistoryJam> jams) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.android.uni.activity.mokao.MkdsSubListActivity");
        // The list is put as a Parcelable ArrayList under mkds.jam.
        intent.putParcelableArrayListExtra("mkds.jam", jams);
        startActivity(activity, intent, true);
    }

    /** The report of a past jam: the jam id is its exercise of the jam's course. */
    public static void toMkdsReport(Activity activity, MkdsHistoryJam jam) {
        Intent intent = buildIntentWithCourseId(activity, "com.vallenix.android.uni.activity.mokao.MkdsReportActivity", jam.getCourseId());
        intent.putExtra("exerciseId", jam.getId());
        startActivity(activity, intent, true);
    }

    /** The report of a jam of the current list: its exercise of the jam's course. */
    public static void toMkdsReport(Activity activity, int courseId, int jamId) {
        Intent intent = buildIntentWithCourseId(activity, "com.vallenix.android.uni.activity.mokao.MkdsReportActivity", courseId);
        intent.putExtra("exerciseId", jamId);
        startActivity(activity, intent, true);
    }

    /** The last minutes before a jam starts (MkdsCountDownActivity takes 0 to 599 seconds). */
    public static void toMkdsCountDown(Activity activity, MkdsCurrent.JamsEntity jam, long remainSecond) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.android.uni.activity.mokao.MkdsCountDownActivity");
        // The jam entity goes as a Parcelable under mkds.title, and the seconds as a long under
        // mkds.timeRemain.
        intent.putExtra("mkds.title", (android.os.Parcelable) jam);
        intent.putExtra("mkds.timeRemain", remainSecond);
        startActivity(activity, intent, true);
    }

    public static void toMkdsQuestion(Activity activity, MkdsCurrent.JamsEntity jam) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.android.uni.activity.mokao.MkdsQuestionActivity");
        // The same kind of jam entity goes here under mkds.data, the key toMkdsDetail also uses.
        intent.putExtra("mkds.data", (android.os.Parcelable) jam);
        startActivity(activity, intent, true);
    }

    public static void toGeneralShareWebApp(Context context, String url) {
        Intent intent = new Intent().setClassName(context, "com.vallenix.android.uni.activity.webapp.GeneralShareWebAppActivity");
        intent.putExtra("url", url);
        startActivity(context, intent, true);
    }

    /**
     * The single place the home class is chosen; every toHome variant asks here.
     */
    public static Class getHomeActivityClass() {
        return HomeActivity.class;
    }

    public static Intent buildIntentWithCourseId(Context context, Class<?> clazz, int courseId) {
        Intent intent = new Intent(context, clazz);
        // course_id is the key these course-bound screens read their course from; the class-based
        // form has its target checked at compile time.
        intent.putExtra("course_id", courseId);
        return intent;
    }

    /** The same for a screen named by its class (a screen this build may lack). */
    public static Intent buildIntentWithCourseId(Context context, String className, int courseId) {
        // setClassName only records this app's package and the class name, so a class missing from
        // the build makes the later start throw ActivityNotFoundException.
        Intent intent = new Intent().setClassName(context, className);
        intent.putExtra("course_id", courseId);
        return intent;
    }

    public static void toActivityWithCourseId(Context context, String className, int courseId) {
        startActivity(context, buildIntentWithCourseId(context, className, courseId), true);
    }

    /** Whether {@code activity} is the screen of that class or one extending it (screens this build may lack). */
    private static boolean isScreen(Activity activity, String className) {
        // Starts from the activity's own class and climbs getSuperclass until it reaches null
        // above Object; a null activity skips the loop and gives false. For example, a subclass of
        // the home screen matches on the second step.
        for (Class<?> c = activity == null ? null : activity.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    protected static void startActivityWithoutAnim(Activity activity, Intent intent) {
        // No animation extra is put; AnimUtils.activityWithoutAnim is applied right after the
        // launch.
        activity.startActivity(intent);
        AnimUtils.activityWithoutAnim(activity);
    }

    protected static void startActivityAnimUpDown(Activity activity, Intent intent, boolean animUpDown) {
        // The flag is put whether true or false, so the started screen always finds anim_up_down.
        // The bottom-up transition plays only when it is true, and only after startActivity has
        // made the launch.
        intent.putExtra("anim_up_down", animUpDown);

        activity.startActivity(intent);
        if (animUpDown) {
            AnimUtils.activityEnterAnimBottomUp(activity);
        }
    }

    /**
     * Follows the same order as startActivityAnimUpDown, but starts for a result under
     * requestCode.
     */
    protected static void startActivityForResultAnimUpDown(Activity activity, Intent intent, int requestCode, boolean animUpDown) {
        intent.putExtra("anim_up_down", animUpDown);

        activity.startActivityForResult(intent, requestCode);
        if (animUpDown) {
            AnimUtils.activityEnterAnimBottomUp(activity);
        }
    }

    /**
     * Shorthand that builds a bare intent for the class and starts it with the left-right
     * transition.
     */
    public static void startActivity(Activity activity, Class clazz) {
        Intent intent = new Intent(activity, clazz);
        startActivity(activity, intent, true);
    }

    public static void startActivity(Activity activity, Intent intent, boolean animLeftRight) {
        // The left-right flag is always put before the launch; AnimUtils runs only for true, and
        // only after startActivity.
        intent.putExtra("anim_left_right", animLeftRight);
        activity.startActivity(intent);
        if (animLeftRight) {
            AnimUtils.activityEnterAnimLeftRight(activity);
        }
    }

    protected static void startActivity(Context context, Intent intent, boolean animLeftRight) {
        // Prefers the activity UniRuntime reports in front, so a call from a plain context still
        // gets the transition and lands in that activity's task.
        if (UniRuntime.getInstance().getCurrentActivity() != null) {
            startActivity(UniRuntime.getInstance().getCurrentActivity(), intent, animLeftRight);
        } else {
            // With no activity in front, the launch goes on the given context with
            // FLAG_ACTIVITY_NEW_TASK, which Android requires when that context is not an activity;
            // no animation extra or transition applies on this path.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Uses the same flag, launch, then transition order as startActivity, but for a result under
     * requestCode.
     */
    protected static void startActivityForResultAnimLeftRight(Activity activity, Intent intent, int requestCode, boolean animLeftRight) {
        intent.putExtra("anim_left_right", animLeftRight);

        activity.startActivityForResult(intent, requestCode);
        if (animLeftRight) {
            AnimUtils.activityEnterAnimLeftRight(activity);
        }
    }

    /**************************Truman 微课**************************/
    public static void toLive(Activity activity, int episodeId, String from) {
        // Passes -1 as the lecture id and false for onlooker.
        toLive(activity, -1, episodeId, false, from);
    }

    public static void toLive(Activity activity, int lectureId, int episodeId, String from) {
        toLive(activity, lectureId, episodeId, false, from);
    }

    public static void toLive(Activity activity, int lectureId, int episodeId, boolean isOnlooker, String from) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.truman.activity.LiveActivity");
        intent.putExtra("lecture_id", lectureId);//课程ID
        intent.putExtra("episode_id", episodeId);//微课ID
        intent.putExtra("play_type", 1);//1:直播 2:回放
        // play_type is fixed at 1 here, whereas the offline player takes it as a parameter;
        // onlooker and from are put as given.
        intent.putExtra("onlooker", isOnlooker);
        intent.putExtra("from", from);
        startActivity(activity, intent, true);
    }

    /**
     * Every short toOfflinePlay passes 2 as the play type. Those without a watched percent pass -1
     * for it, and those without a lecture id pass -1 for that.
     */
    public static void toOfflinePlay(int episodeId, String from) {
        toOfflinePlay(-1, episodeId, 2, -1, from, false);
    }

    public static void toOfflinePlay(int episodeId, String from, boolean isFromDownload) {
        toOfflinePlay(-1, episodeId, 2, -1, from, isFromDownload);
    }

    public static void toOfflinePlay(int lectureId, int episodeId, double watchedPercent, String from) {
        toOfflinePlay(lectureId, episodeId, 2, watchedPercent, from, false);
    }

    public static void toOfflinePlay(int lectureId, int episodeId, int playType, double watchedPercent, String from, boolean isFromDownload) {
        // No activity is passed in: the player is built for, and started for a result on, the
        // activity UniRuntime reports in front, under request code 10.
        Activity activity = UniRuntime.getInstance().getCurrentActivity();
        Intent intent = new Intent().setClassName(activity, "com.vallenix.truman.activity.OfflinePlayActivity");
        intent.putExtra("lecture_id", lectureId);//课程ID
        intent.putExtra("episode_id", episodeId);//微课ID
        intent.putExtra("play_type", playType);//1:直播 2:回放
        intent.putExtra("watched_percent", watchedPercent);
        intent.putExtra("from", from);
        intent.putExtra("is_from_download", isFromDownload);
        startActivityForResultAnimLeftRight(UniRuntime.getInstance().getCurrentActivity(), intent, 10, true);
    }

    public static void toDownload(Activity activity) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.truman.activity.DownloadLecturesActivity");
        startActivity(activity, intent, true);
    }

    public static void toLectureMy(Activity activity) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.truman.activity.LectureMyActivity");
        startActivity(activity, intent, true);
    }

    public static void toLectureDetail(Context context, int lectureId, String from) {
        Intent intent = new Intent().setClassName(context, "com.vallenix.truman.activity.LectureDetailActivity");
        intent.putExtra("lecture_id", lectureId);
        intent.putExtra("from", from);
        // lecture_id and from are the only extras.
        startActivity(context, intent, true);
    }

    public static void toLectureDetailNewTask(Context context, int lectureId, String from) {
        Intent intent = new Intent().setClassName(context, "com.vallenix.truman.activity.LectureDetailActivity");
        intent.putExtra("lecture_id", lectureId);
        intent.putExtra("from", from);
        // NEW_TASK is added before routing, so the detail opens in a new task even when a front
        // activity is found and the transition plays.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(context, intent, true);
    }




    public static void toFunctionList(Activity activity, CourseConfig currCourseConfig) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.android.uni.activity.profile.FunctionListActivity");
        intent.putExtra("course_config.curr", currCourseConfig);
        startActivity(activity, intent, true);
    }

    public static void toAccount(Activity activity) {
        Intent intent = new Intent(activity, AccountActivity.class);
        startActivity(activity, intent, true);
    }


    public static void toLogisticsList(Activity activity) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.android.uni.activity.profile.LogisticsListActivity");
        startActivity(activity, intent, true);
    }


    public static void toEpisodeComment(Activity activity, int episodeId, String from) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.truman.activity.EpisodeCommentActivity");
        intent.putExtra("episode.id", episodeId);
        intent.putExtra("from", from);
        // The comment screen answers under request code 17. The episode id goes under the dotted
        // key episode.id, not episode_id as for the player.
        startActivityForResultAnimLeftRight(activity, intent, 17, true);
    }

    public static void toEpisodeCommentList(Activity activity, BaseEpisode baseEpisode, boolean canComment) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.truman.activity.EpisodeCommentListActivity");
        // The episode goes as a Parcelable through the cast, and comment.able is put as given.
        intent.putExtra("baseEpisode", (android.os.Parcelable) baseEpisode);
        intent.putExtra("comment.able", canComment);
        startActivity(activity, intent, true);
    }

    /** Opens a downloaded PDF (a handout) in the device's PDF viewer. */
    public static void openPdf(Activity activity, String path) {
        // Wraps the path in a File and hands it to unnamed.PdfViewerUtils; no intent is built
        // here.
        unnamed.PdfViewerUtils.open(activity, new java.io.File(path));
    }

    public static void toMaterialEdit(Activity activity) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.truman.activity.MaterialEditActivity");
        startActivity(activity, intent, true);
    }

    public static void toTeacherEpisodeList(Activity activity, Teacher teacher) {
        Intent intent = new Intent(activity, TeacherEpisodeListActivity.class);
        // The cast picks putExtra's Parcelable overload for the teacher.
        intent.putExtra("teacher", (android.os.Parcelable) teacher);
        startActivity(activity, intent, true);
    }

    public static void toCourseSetSelect(Activity activity, boolean canBack, boolean gotoHome) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.android.uni.activity.profile.CourseSetSelectActivity");
        intent.putExtra("back", canBack);
        intent.putExtra("goto.home", gotoHome);
        // Course-set choice answers under request code 6; its key is back here, not back.able as
        // the quiz select uses.
        startActivityForResultAnimLeftRight(activity, intent, 6, true);
    }
    /**************************Truman 微课**************************/

    public static void toHomeworkList(Activity activity) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.android.uni.feature.homework.activity.HomeworkListActivity");
        startActivity(activity, intent, true);
    }

    public static void toHomeworkQuestion(Activity activity, int courseId, int exerciseId, long homeworkId, int from) {
        Intent intent = buildIntentWithCourseId(activity, "com.vallenix.android.uni.feature.homework.activity.HomeworkQuestionActivity", courseId);
        intent.putExtra("exerciseId", exerciseId);
        intent.putExtra("from", from);
        // The homework id is a long under id.homework, put after the same exerciseId and from that
        // toQuestion sends.
        intent.putExtra("id.homework", homeworkId);
        startActivity(activity, intent, true);
    }

    /**
     * The form variant of the homework question, parallel to the form-based toQuestion.
     */
    public static void toHomeworkQuestion(Context context, int courseId, CreateExerciseApi.CreateExerciseForm form, long homeworkId, int from) {
        Intent intent = buildIntentWithCourseId(context, "com.vallenix.android.uni.feature.homework.activity.HomeworkQuestionActivity", courseId);
        intent.putExtra("form", form.writeJson());
        intent.putExtra("from", from);
        intent.putExtra("id.homework", homeworkId);
        startActivity(context, intent, true);
    }

    public static void toHomeworkReport(Activity activity, int courseId, int exerciseId, long homeworkId, int from, boolean fromExercise) {
        Intent intent = buildIntentWithCourseId(activity, "com.vallenix.android.uni.feature.homework.activity.HomeworkReportActivity", courseId);
        intent.putExtra("exerciseId", exerciseId);
        intent.putExtra("id.homework", homeworkId);
        intent.putExtra("from", from);
        intent.putExtra("from_exercise", fromExercise);
        startActivity(activity, intent, true);
    }

    public static void toPcCode(Activity activity, String pcCode) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.truman.activity.PcCodeActivity");
        intent.putExtra("code.pc", pcCode);
        // Always slides up from the bottom; the code goes under code.pc.
        startActivityAnimUpDown(activity, intent, true);
    }

    public static void toInstallApk(Activity activity, Uri uri, String type) {
        Intent intent = new Intent();
        // A plain VIEW intent with the given uri and MIME type is left to whatever app handles
        // them, started through the left-right helper.
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(uri, type);
        startActivity(activity, intent, true);
    }

    public static void toHome(Activity activity, String flag) {
        Intent intent = new Intent(activity, getHomeActivityClass());
        // reload_flag is always true here; otherwise this starts home the same way as the animated
        // toHome.
        intent.putExtra("reload_flag", true);
        startActivity(activity, intent, true);
    }

    public static void toAlarmAction(Activity activity, PackageManager manager, String packageName) {
        // getLaunchIntentForPackage gives null when the package is not installed or has no
        // launcher entry, and then nothing is started.
        Intent starter = manager.getLaunchIntentForPackage(packageName);
        if (starter != null) {
            startActivity(activity, starter, true);
        }
    }

    /**
     * Uses the same launch-intent lookup and null check as toAlarmAction.
     */
    public static void toAlarmAlert(Activity activity, PackageManager manager, String packageName) {
        Intent starter = manager.getLaunchIntentForPackage(packageName);
        if (starter != null) {
            startActivity(activity, starter, true);
        }
    }

    public static void toInstallApk(Activity activity, String apkPath, String specificPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + apkPath), specificPath);
        startActivityForResultAnimLeftRight(activity, intent, 2, true);
    }

    public static void toBrowser(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(activity, intent, true);
    }

    public static void toRegisterMobile(Activity activity, int quizId) {
        Intent intent = new Intent(activity, RegisterMobileActivity.class);
        intent.putExtra("quizId", quizId);
        startActivity(activity, intent, true);
    }

    public static void toBrowseSolution(Context context, Class<?> cls, int courseId, String keyPoint, int from) {
        Intent intent = new Intent(context, cls);
        // Takes the target class from the caller and puts course_id by hand, the same key
        // buildIntentWithCourseId uses; the keypoint travels as a String here.
        intent.putExtra("course_id", courseId);
        intent.putExtra("keypoint", keyPoint);
        intent.putExtra("from", from);
        startActivity(context, intent, true);
    }

    public static void toRegisterMobileVerify(Intent intent, Activity activity, String phoneNumber, String verificationCode, String password) {
        // Reuses the caller's intent, so any extras or flags it already holds go along;
        // setClassName then fixes its target.
        intent.setClassName(activity, "com.vallenix.android.uni.activity.register.RegisterMobileVerifyActivity");
        intent.putExtra("mobile", phoneNumber);
        intent.putExtra("verification_code", verificationCode);
        intent.putExtra("password", password);
        startActivity(activity, intent, true);
    }

    /**
     * course_id is put by hand, with the keypoint as a String and from as an int; the
     * wrong-question and note forms below use the same three keys.
     */
    public static void toCollectSolution(Activity activity, int courseId, String keypoint, int from) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.android.uni.activity.question.CollectSolutionActivity");
        intent.putExtra("course_id", courseId);
        intent.putExtra("keypoint", keypoint);
        intent.putExtra("from", from);
        startActivity(activity, intent, true);
    }

    public static void toErrorPractise(Activity activity, int courseId, String keypoint, int from) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.android.uni.activity.question.WrongSolutionActivity");
        intent.putExtra("course_id", courseId);
        intent.putExtra("keypoint", keypoint);
        intent.putExtra("from", from);
        startActivity(activity, intent, true);
    }

    public static void toNoteSolution(Activity originActivity, Activity activity, int courseId, String keypoint, int from) {
        // originActivity supplies only the package for the class name; the launch and the
        // transition happen on activity, which may be a different screen.
        Intent intent = new Intent().setClassName(originActivity, "com.vallenix.android.uni.activity.question.NoteSolutionActivity");
        intent.putExtra("course_id", courseId);
        intent.putExtra("keypoint", keypoint);
        intent.putExtra("from", from);
        startActivity(activity, intent, true);
    }

    /**
     * The caller's intent goes through the context routing, gaining only the animation extra and,
     * with no front activity, the new-task flag.
     */
    public static void toAlarm(Context context, Intent starter) {
        startActivity(context, starter, true);
    }

    public static void startActivity(Context context, Intent intent) {
        startActivity(context, intent, true);
    }

    public static void toMarket(Context context, Uri content_url, ResolveInfo info) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(content_url);
        // Setting the component from the ResolveInfo sends the uri to that one activity, so no
        // chooser appears even when several apps could handle it.
        marketIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);

        startActivity(context, marketIntent, true);
    }

    public static void toShareWithOther(Context context, String type, String extraText, String pkg, String activity) {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(type);
        shareIntent.putExtra(Intent.EXTRA_TEXT, extraText);
        // ACTION_SEND with the text is sent to the one activity named by pkg and activity, not
        // through a chooser.
        shareIntent.setClassName(pkg, activity);

        startActivity(context, shareIntent, true);
    }

    public static void toShareWithOther(Context context, String type, String extraText, Uri uri, String pkg, String activity) {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(type);
        shareIntent.putExtra(Intent.EXTRA_TEXT, extraText);
        // Adds the uri under EXTRA_STREAM as the shared content; otherwise this is the same as the
        // text-only form.
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setClassName(pkg, activity);

        startActivity(context, shareIntent, true);
    }

    public static void toTakePhoto(Activity activity, Uri photoUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT asks the camera app to write the picture to photoUri; the capture answers
        // under request code 9.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResultAnimLeftRight(activity, intent, 9, true);
    }

    public static void toUnionPay(Activity activity, String location, int code) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.truman.activity.UnionpayActivity");
        intent.putExtra("url", location);
        // The page address goes under url, and the request code comes from the caller.
        startActivityForResultAnimLeftRight(activity, intent, code, true);
    }

    public static void toCustomService(Activity activity, String userEmail, String userPhoneNumber, String userNick, int message, int msgType) {
        Intent intent = new Intent();
        intent.putExtra("message_user_email", userEmail);
        intent.putExtra("message_user_phone_number", userPhoneNumber);
        intent.putExtra("message_user_nick", userNick);
        intent.putExtra("message_to", message);
        intent.putExtra("message.type", msgType);
        // The five user and message extras go in first and the target class is set last.
        // setClassName takes the package from the activity, so the class is looked up inside this
        // app.
        intent.setClassName(activity, "com.easemob.helpdeskdemo.ui.ChatActivity");
        startActivity(activity, intent, true);
    }

    public static void toCustomServiceWithTrackMsg(Activity activity, String userEmail, String userPhoneNumber, String userNick, int message, String lectureTitle, Float lecturePrice, int msgType) {
        Intent intent = new Intent();
        intent.putExtra("message_user_email", userEmail);
        intent.putExtra("message_user_phone_number", userPhoneNumber);
        intent.putExtra("message_user_nick", userNick);
        intent.putExtra("message_to", message);
        intent.putExtra("lecture.title", lectureTitle);
        // lecturePrice is a boxed Float, so it goes through putExtra's Serializable overload, and
        // a null price is stored as null instead of failing on unboxing.
        intent.putExtra("lecture.price", lecturePrice);
        intent.putExtra("message.type", msgType);
        intent.setClassName(activity, "com.easemob.helpdeskdemo.ui.ChatActivity");
        startActivity(activity, intent, true);
    }

    /**
     * The same as the priced form without the price; lecture.title is still put.
     */
    public static void toCustomServiceWithTrackMsg(Activity activity, String userEmail, String userPhoneNumber, String userNick, int message, String lectureTitle, int msgType) {
        Intent intent = new Intent();
        intent.putExtra("message_user_email", userEmail);
        intent.putExtra("message_user_phone_number", userPhoneNumber);
        intent.putExtra("message_user_nick", userNick);
        intent.putExtra("message_to", message);
        intent.putExtra("lecture.title", lectureTitle);
        intent.putExtra("message.type", msgType);
        intent.setClassName(activity, "com.easemob.helpdeskdemo.ui.ChatActivity");
        startActivity(activity, intent, true);
    }

    public static void toJoinQQGroupHelp(Activity activity, String qqGroupNumber) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.truman.activity.EpisodeJoinQQGroupHelpActivity");
        intent.putExtra("qq.number", qqGroupNumber);
        startActivity(activity, intent, true);
    }

    /** The search of the user's own lectures (the older lecture module's). */
    public static void toMyLectureSearch(Activity activity) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.truman.activity.MyLectureSearchActivity");
        startActivity(activity, intent, true);
    }

    /** A lecture's episodes; the older lecture module's lectures are of its one course, "gwy". */
    public static void toLectureEpisodeList(Activity activity, com.vallenix.truman.data.Lecture lecture) {
        // String.format fills the lecture id into the path, so id 42 gives
        // /gwy/lecture/42/episode/list, which unnamed.Router opens; no intent is built here.
        unnamed.Router.getInstance().open(activity, String.format("/gwy/lecture/%d/episode/list", lecture.getId()));
    }

    /** The tags of one of a lecture's episodes, to edit. */
    public static void toAddEpisodeTag(Activity activity, int lectureId, int episodeId) {
        Intent intent = new Intent(activity, com.vallenix.truman.activity.EpisodeAddTagActivity.class);
        // lecture_id and episode_id are the same keys the live and offline player screens use.
        intent.putExtra("lecture_id", lectureId);
        intent.putExtra("episode_id", episodeId);
        startActivity(activity, intent, true);
    }

    public static void toFavoriteEpisodeList(Activity activity) {
        toFavoriteEpisodeList(activity, false);
    }

    public static void toFavoriteEpisodeList(Activity activity, boolean onlyLiveWait) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.truman.activity.FavoriteEpisodeListActivity");
        // ui.list.wait.only is always put, and it is false for the one-argument form.
        intent.putExtra("ui.list.wait.only", onlyLiveWait);
        startActivity(activity, intent, true);
    }

    public static void toAudioTest(Activity activity, int requestCode) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.android.uni.activity.profile.AudioTestActivity");
        // The audio test answers under the caller's request code.
        startActivityForResultAnimLeftRight(activity, intent, requestCode, true);
    }

    public static void toNetworkTest(Activity activity, int requestCode) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.android.uni.feature.networktest.NetworkTestActivity");
        // The network test answers under the caller's request code.
        startActivityForResultAnimLeftRight(activity, intent, requestCode, true);
    }

    public static void toCalendarActivity(Activity activity) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.truman.activity.CalendarActivity");
        startActivity(activity, intent, true);
    }

    /**
     * Starts the recommended app when it is installed with a launcher entry; false (nothing
     * started) otherwise.
     */
    public static boolean toRecommendedApp(Activity activity, AppRecommendation appRecommendation) {
        Intent intent = activity.getPackageManager()
                .getLaunchIntentForPackage(appRecommendation.getAndroidPackage());
        // Besides the null check, the launch intent is queried against the package manager, and an
        // empty match also returns false before anything starts.
        if (intent == null || activity.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            return false;
        }
        // reference carries this app's identity from FbAppConfig to the other app; the start is
        // direct, with no animation extra or transition.
        intent.putExtra("reference", com.vallenix.android.common.FbAppConfig.getInstance().getAppIndentity());
        activity.startActivity(intent);
        return true;
    }

    /** The extras LotterycardApplyActivity reads: the claim page and the card's type and award id. */
    public static android.os.Bundle buildLotteryCardApplyBundle(String url, int lotteryCardType, int lotteryCardAwardId) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("url", url);
        bundle.putInt("lottery_card_type", lotteryCardType);
        bundle.putInt("lottery_card_award_id", lotteryCardAwardId);
        return bundle;
    }

    public static void toLotteryCardApply(Activity activity, android.os.Bundle bundle) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.android.uni.lotterycard.LotterycardApplyActivity");
        // putExtras copies the bundle's entries into the intent, so the apply screen gets the keys
        // buildLotteryCardApplyBundle wrote.
        intent.putExtras(bundle);
        startActivity(activity, intent, true);
    }

    /** The extras of the full-screen postcard: its image, type and award id, whether it may be shared and whether it was opened from the collection. */
    public static android.os.Bundle buildPostcardShowBundle(String imageUrl, int lotteryCardType, int lotteryCardAwardId,
                                                            boolean shareEnabled, boolean fromDisplay) {
        // Reuses the apply bundle with a null url, so the url key is present but null. For
        // example, type 2 and award 7 give lottery_card_type 2 and lottery_card_award_id 7, and
        // then image_url and the two booleans are added.
        android.os.Bundle bundle = buildLotteryCardApplyBundle(null, lotteryCardType, lotteryCardAwardId);
        bundle.putString("image_url", imageUrl);
        bundle.putBoolean("share_enabled", shareEnabled);
        bundle.putBoolean("from_display", fromDisplay);
        return bundle;
    }

    public static void toPostcardShow(Context context, android.os.Bundle bundle) {
        Intent intent = new Intent(context, com.vallenix.android.uni.lotterycard.PostcardShowActivity.class);
        intent.putExtras(bundle);
        startActivity(context, intent, true);
    }

    public static void toMessageDetail(Context context, com.vallenix.android.servant.data.profile.UserMessage userMessage) {
        Intent intent = new Intent().setClassName(context, "com.vallenix.android.uni.activity.profile.MessageDetailActivity");
        // The message goes as JSON; the start is direct on the context, with no transition.
        intent.putExtra("user_message", userMessage.writeJson());
        context.startActivity(intent);
    }

    // the older generation's screens (friends, pay, register after a third-party login): they open by intent

    public static void toFriendListActivity(Activity activity, boolean animUpDown) {
        Intent intent = new Intent(activity, com.vallenix.android.servant.activity.friend.FriendListActivity.class);
        // Both this and toProductActivity put the up-down flag either way and slide up only when
        // it is true.
        startActivityAnimUpDown(activity, intent, animUpDown);
    }

    public static void toProductActivity(Activity activity, boolean animUpDown) {
        Intent intent = new Intent(activity, com.vallenix.android.servant.activity.pay.ProductActivity.class);
        startActivityAnimUpDown(activity, intent, animUpDown);
    }

    public static void toFriendDetailActivity(Context context, int friendUserId) {
        Intent intent = new Intent(context, com.vallenix.android.servant.activity.friend.FriendDetailActivity.class);
        intent.putExtra("friend_user_id", friendUserId);
        context.startActivity(intent);
    }

    public static void toFriendNewActivity(Context context) {
        context.startActivity(new Intent(context, com.vallenix.android.servant.activity.friend.FriendNewActivity.class));
    }

    public static void toFriendAddActivity(Context context) {
        context.startActivity(new Intent(context, com.vallenix.android.servant.activity.friend.FriendAddActivity.class));
    }

    public static void toFriendSearchActivity(Context context) {
        context.startActivity(new Intent(context, com.vallenix.android.servant.activity.friend.FriendSearchActivity.class));
    }

    public static void toPaySuccess(Context context, com.vallenix.android.uni.data.pay.Product product) {
        Intent intent = new Intent(context, com.vallenix.android.servant.activity.pay.PaySuccessActivity.class);
        // The product goes as JSON; the start is direct on the context.
        intent.putExtra("product", product.writeJson());
        context.startActivity(intent);
    }

    /** The licence page opens in the browser at the agreement url. */
    public static void toLicence(Context context) {
        FbActivityUtils.openBrowser(context, com.vallenix.android.servant.constant.ApeUrl.agreementUrl());
    }

    public static void toRegisterSsoMobileVerify(Context context, String phoneNumber, String cookie) {
        Intent intent = new Intent(context, com.vallenix.android.servant.activity.register.RegisterSsoMobileVerifyActivity.class);
        intent.putExtra("phone_number", phoneNumber);
        // phone_number and cookie are put as given.
        intent.putExtra("cookie", cookie);
        context.startActivity(intent);
    }

    public static void toRegisterEmail(Context context) {
        context.startActivity(new Intent(context, com.vallenix.android.servant.activity.register.RegisterActivity.class));
    }

    public static void toRegisterMobileVerify(Context context, String phoneNumber) {
        Intent intent = new Intent(context, com.vallenix.android.servant.activity.register.RegisterMobileVerifyActivity.class);
        intent.putExtra("phone_number", phoneNumber);
        context.startActivity(intent);
    }

    /** The password step answers under request code 12. */
    public static void toRegisterMobilePassword(Activity activity, String phoneNumber, String veriCode) {
        Intent intent = new Intent(activity, com.vallenix.android.servant.activity.register.RegisterMobilePasswordActivity.class);
        intent.putExtra("phone_number", phoneNumber);
        intent.putExtra("verification_code", veriCode);
        activity.startActivityForResult(intent, 12);
    }

    /** Opens the invite screen, then finishes all others, so it is the one left. */
    public static void toRegisterInviteWithFinishAll(com.vallenix.android.common.activity.FbActivity activity) {
        activity.startActivity(new Intent(activity, com.vallenix.android.servant.activity.register.RegisterInviteActivity.class));
        finishAll(activity.getContextDelegate(), activity);
    }

    /** After registering: home (this build has one quiz list, so there is no setting to make first), then finish all others. */
    public static void toHomeOrSettingWithFinishAll(com.vallenix.android.common.activity.FbActivity activity) {
        toHome(activity);
        finishAll(activity.getContextDelegate(), activity);
    }

    public static void finishAll(FbContextDelegate contextDelegate, Activity activity) {
        // The kill intent with "all" goes out by sendLocalBroadcast, then the calling activity
        // finishes whether or not it listens; toHomeWithFinishAll sends the same intent through
        // sendLocalBroadcastSync instead.
        contextDelegate.sendLocalBroadcast(new KillActivityIntent("all"));
        activity.finish();
    }

    public static void toAddLectureTag(Activity activity, int requestCode, int lectureId) {
        Intent intent = new Intent(activity, com.vallenix.truman.activity.LectureAddTagActivity.class);
        // lecture_id is the only extra; the tag editor answers under the caller's request code.
        intent.putExtra("lecture_id", lectureId);
        startActivityForResultAnimLeftRight(activity, intent, requestCode, true);
    }

    /**
     * Delegates with waitList false.
     */
    public static void toTagEpisodeList(Activity activity, int lectureId, int tagId, int tagVirtualId, String tagName) {
        toTagEpisodeList(activity, lectureId, tagId, tagVirtualId, tagName, false);
    }

    /** The episodes of one tag; waitList opens them at the episodes waiting to go live. */
    public static void toTagEpisodeList(Activity activity, int lectureId, int tagId, int tagVirtualId, String tagName,
                                        boolean waitList) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.truman.activity.TagEpisodeListActivity");
        // The keys here are dotted, lecture.id rather than the lecture_id of the player and tag
        // screens; all five are put as given.
        intent.putExtra("lecture.id", lectureId);
        intent.putExtra("tag.id", tagId);
        intent.putExtra("tag.virtual.id", tagVirtualId);
        intent.putExtra("tag.name", tagName);
        intent.putExtra("only.wait.list", waitList);
        startActivity(activity, intent, true);
    }

    /** The lock-screen question, started from the screen-off watch (no activity in front): its own task. */
    public static void toLockScreen(Context context, Intent intent) {
        // The flag is added to the caller's own intent object, and the start skips the routing
        // helper, so no animation extra is put and no transition plays.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
