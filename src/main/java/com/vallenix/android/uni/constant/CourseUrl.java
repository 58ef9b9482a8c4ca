/*
 * Builds the request URLs for course-scoped server endpoints as plain strings and makes no network
 * calls itself. Each public method appends a fixed path and its ids to one of the protected prefix
 * helpers. Those helpers join a root taken from ApeUrl, a segment (/android/ or /api/) and a
 * course prefix. The course prefix comes from one of three sources: the current course held by
 * CourseManager, a course id mapped through CourseLogic.id2prefix, or a prefix string passed in.
 * Methods without a course argument read the current course at call time, so they follow whichever
 * course is active when they are called.
 */
package com.vallenix.android.uni.constant;

import com.vallenix.android.common.network.form.GetImageForm;
import com.vallenix.android.common.util.HttpUtils;
import unnamed.StringUtils;
import com.vallenix.android.common.util.UrlUtils;
import com.vallenix.android.uni.logic.CourseLogic;
import com.vallenix.android.uni.logic.CourseManager;

import java.util.List;

/**
 * Holds only static methods and no fields; every call recomputes the whole URL, so a change of
 * root or of the current course shows up on the next call.
 */
public class CourseUrl {

    /*===========================================================================
    url
    ===========================================================================*/

    /*-------------------------------------------------
    url:prefix
    -------------------------------------------------*/
    protected static String getPrefix() {
        // Looks up the current course on every call; with root R and current prefix p the result
        // is R/android/p, and callers append paths that begin with a slash.
        return ApeUrl.getRootUrl() + "/android/" + CourseManager.getInstance().getCurrCoursePrefix();
    }


    protected static String getPrefix(int courseId) {
        // Maps the numeric course id to its prefix through CourseLogic; the result has the same
        // shape as getPrefix(), and only the source of the course differs.
        return ApeUrl.getRootUrl() + "/android/" + CourseLogic.getInstance().id2prefix(courseId);
    }


    protected static String getPrefix(String prefix) {
        // Uses the prefix string exactly as given, with no encoding or check.
        return ApeUrl.getRootUrl() + "/android/" + prefix;
    }

    protected static String getDefaultPrefix() {
        // Yields the same string as getPrefix(), routed through the string overload.
        return getPrefix(CourseManager.getInstance().getCurrCoursePrefix());
    }

    protected static String getCdnPrefix() {
        // Sits under the /api/ segment of the CDN root, so its paths differ from
        // getAndroidCdnPrefix, which uses /android/ on the same CDN root.
        return ApeUrl.getCdnRootUrl() + "/api/" + CourseManager.getInstance().getCurrCoursePrefix();
    }

    protected static String getAndroidCdnPrefix() {
        // The mkds question and solution URLs use this when asked for the CDN; it keeps the
        // /android/ segment, so the path after the root matches the non-CDN getPrefix().
        return ApeUrl.getCdnRootUrl() + "/android/" + CourseManager.getInstance().getCurrCoursePrefix();
    }

    protected static String getCdnPrefix(int courseId) {
        // Like getCdnPrefix() but for the course with the given id; the share-image, image, trend
        // and formula URLs build on it.
        return ApeUrl.getCdnRootUrl() + "/api/" + CourseLogic.getInstance().id2prefix(courseId);
    }

    /*-------------------------------------------------
    常用url
    -------------------------------------------------*/
    public static String getUserUrl(int courseId, int userId) {
        // Example: a courseId that maps to prefix p, with userId 42, gives R/android/p/users/42;
        // the user report URLs below extend this.
        return getPrefix(courseId) + "/users/" + userId;
    }

    /*-------------------------------------------------
    version
    -------------------------------------------------*/
    public static String homeVersionUrl() {
        // Follows the current course rather than a passed id.
        return String.format("%s/course-versions", getPrefix());
    }

    /*-------------------------------------------------
    user report
    -------------------------------------------------*/
    public static String getSimpleUserReportUrl(int courseId, int userId) {
        return getUserUrl(courseId, userId) + "/reports/simple";
    }

    public static String getSimpleUserReportMetaUrl(int courseId, int userId) {
        return getSimpleUserReportUrl(courseId, userId) + "/meta";
    }

    public static String getShareReportImageUrl(int courseId, String shareId) {
        // The share id goes through UrlUtils.encodeUrl before it is joined, and the URL is built
        // on the API-segment CDN prefix of that course.
        return getCdnPrefix(courseId) + "/shares/" + UrlUtils.encodeUrl(shareId);
    }

    /*-------------------------------------------------
    category report
    -------------------------------------------------*/
    public static String getCategoryReportUrl(int courseId, int userId, int categoryId) {
        // Example: prefix p, userId 7 and categoryId 3 give
        // R/android/p/users/7/categories/3/report.
        String url = getUserUrl(courseId, userId) + "/categories/" + categoryId + "/report";
        return url;
    }

    /*-------------------------------------------------
    exercise report
    -------------------------------------------------*/
    public static String reportMetaUrl(int courseId, int exerciseId) {
        // %s formats the int exerciseId as its decimal text, exactly as %d would.
        return String.format("%s/exercises/%s/report/meta", getPrefix(courseId), exerciseId);
    }

    /*-------------------------------------------------
    做题相关
    -------------------------------------------------*/
    public static String listGiantQuestionIdUrl(int courseId) {
        return getPrefix(courseId) + "/giants";
    }

    public static String createExerciseUrl(int courseId) {
        // Same path as listExerciseUrl(int): both return R/android/p/exercises.
        return getPrefix(courseId) + "/exercises";
    }

    public static String listExerciseUrl(int courseId) {
        return getPrefix(courseId) + "/exercises";
    }

    public static String listExerciseUrl(int courseId, int categoryId) {
        return getPrefix(courseId) + "/categories/" + categoryId + "/exercises";
    }

    public static String getOneExerciseUrl(int courseId, int exerciseId) {
        return getPrefix(courseId) + "/exercises/" + exerciseId;
    }

    public static String exerciseIncrUrl(int courseId, int exerciseId) {
        // Uses the exercise path but under an /async segment, so it cannot be built from
        // getOneExerciseUrl.
        return String.format("%s/async/exercises/%s/incr", getPrefix(courseId), exerciseId);
    }

    public static String mkdsUpdateQuestionUrl(String coursePrefix, int id){
        // Takes a course prefix string rather than an id, so no CourseLogic lookup happens.
        return String.format("%s/async/jams/%s/exercise/update", getPrefix(coursePrefix), id);
    }

    public static String mkdsSubmitUrl(String coursePrefix, int id) {
        return String.format("%s/jams/%s/exercise/submit", getPrefix(coursePrefix), id);
    }

    public static String mkdsQuestionUrl(int id, int version, boolean useCdn){
        // useCdn only swaps the root: the CDN root with /android/, or the app root. Both use the
        // current course and the same path, so id 5 and version 2 give
        // .../android/p/jams/cdn/questions/5/2.
        return useCdn
                ? String.format("%s/jams/cdn/questions/%s/%s", getAndroidCdnPrefix(), id, version)
                : String.format("%s/jams/cdn/questions/%s/%s", getPrefix(), id, version);
    }

    public static String mkdsSolutionPureUrl(int id, int version, boolean useCdn){
        // Chooses its root the same way as mkdsQuestionUrl, with solutions in place of questions.
        return  useCdn
                ? String.format("%s/jams/cdn/solutions/%s/%s", getAndroidCdnPrefix(), id, version)
                : String.format("%s/jams/cdn/solutions/%s/%s", getPrefix(), id, version);
    }

    public static String exerciseSubmitUrl(int courseId, int exerciseId) {
        // The submit path sits under /async, like exerciseIncrUrl, and not under
        // getOneExerciseUrl.
        return String.format("%s/async/exercises/%s/submit", getPrefix(courseId), exerciseId);
    }

    public static String incrSubmitExerciseUrl(int courseId, int exerciseId) {
        // The result already carries a query string (fullStatus=1), so any further parameter must
        // be joined with '&'.
        return getOneExerciseUrl(courseId, exerciseId) + "/submit/incr?fullStatus=1";
    }

    public static String getExerciseQuestionTypeUrl(int courseId, int exerciseId) {
        return getOneExerciseUrl(courseId, exerciseId) + "/question-types";
    }

    public static String getExerciseQuestionCountUrl(int courseId, int exerciseId) {
        return getOneExerciseUrl(courseId, exerciseId) + "/options";
    }

    public static String getExerciseReportUrl(int courseId, int exerciseId) {
        return getOneExerciseUrl(courseId, exerciseId) + "/report/v2";
    }

    public static String listExerciseKeypointExtendUrl(int courseId, int exerciseId) {
        return getOneExerciseUrl(courseId, exerciseId) + "/keypoints";
    }

    /*-------------------------------------------------
    question相关
    -------------------------------------------------*/
    public static String listQuestionUrl(int courseId) {
        return getPrefix(courseId) + "/questions";
    }

    public static String listQuestionMetaUrl(int courseId) {
        return getPrefix(courseId) + "/question/meta";
    }

    public static String listSolutionUrl(int courseId) {
        return getPrefix(courseId) + "/solutions";
    }

    public static String solutionPure(int courseId, int[] qids) {
        // Example: qids {1, 2, 3} joined with ',' give .../pure/solutions?ids=1,2,3 for the given
        // course.
        String str = StringUtils.join(qids, ',');
        return String.format("%s/pure/solutions?ids=%s", getPrefix(courseId), str);
    }

    public static String solutionKeypoint(int courseId, int[] qids) {
        String str = StringUtils.join(qids, ',');
        // Handles the id list the same way as solutionPure, under /solution/keypoints.
        return String.format("%s/solution/keypoints?ids=%s", getPrefix(courseId), str);
    }

    /*-------------------------------------------------
    paper相关
    -------------------------------------------------*/
    public static String listPaperUrl(int courseId) {
        return getPrefix(courseId) + "/papers";
    }

    public static String getPaperUrl(int courseId, int paperId) {
        return getPrefix(courseId) + "/papers/" + paperId;
    }

    public static String getPaperCountUrl(int courseId) {
        return getPrefix(courseId) + "/papers/counts";
    }

    /*-------------------------------------------------
    keypoint相关
    -------------------------------------------------*/
    public static String listCategoryUrl(int courseId) {
        return getPrefix(courseId) + "/categories";
    }

    public static String listCategoryUrl(int courseId, int categoryId) {
        // Despite sharing its name with listCategoryUrl(int), this overload returns the keypoints
        // of one category; for example, categoryId 3 gives .../categories/3/keypoints.
        return getPrefix(courseId) + "/categories/" + categoryId + "/keypoints";
    }

    public static String listExtensionKeypointUrl(int courseId) {
        return getPrefix(courseId) + "/keypoints";
    }

    public static String getKeypointDetailUrl(int courseId, int keypointId) {
        return getPrefix(courseId) + "/keypoints/" + keypointId;
    }

    public static String getTagUrl(int courseId, int tagId) {
        return getPrefix(courseId) + "/tags/" + tagId;
    }

    public static String listLabelUrl(int courseId) {
        return getPrefix(courseId) + "/labels";
    }

    /*-------------------------------------------------
    cdn数据相关
    -------------------------------------------------*/
    public static String getImageUrl(int courseId, String cdnId) {
        // cdnId is appended as given onto the API-segment CDN prefix of the course.
        return getCdnPrefix(courseId) + "/images/" + cdnId;
    }

    public static String getImageUrl(String cdnId, int width, int height, boolean strict) {
        // Builds no course path: cdnId goes to HttpUtils.generateGetUrl as the base, with a
        // GetImageForm that carries width, height and strict.
        return HttpUtils.generateGetUrl(cdnId, new GetImageForm(width, height, strict));
    }

    private static String getTrendUrl(int courseId, String cdnId) {
        // Encodes cdnId before joining it; only the public overload below is reachable from
        // outside the class.
        return getCdnPrefix(courseId) + "/trends/" + UrlUtils.encodeUrl(cdnId);
    }

    public static String getTrendUrl(int courseId, String cdnId, int maxWidth, int maxHeight) {
        String str = getTrendUrl(courseId, cdnId);
        // Example: maxWidth 300 and maxHeight 200 add ?width=300&height=200 to the encoded trend
        // URL.
        return String.format("%s?width=%d&height=%d", str, maxWidth, maxHeight);
    }

    public static String getFormulaUrl(int courseId) {
        return getCdnPrefix(courseId) + "/accessories/formulas";
    }

    public static String getFormulasUrl(int courseId) {
        // Adds /batch to the single formula path.
        return getCdnPrefix(courseId) + "/accessories/formulas/batch";
    }

    /*-------------------------------------------------
    图片上传，下载
    -------------------------------------------------*/
    public static String baseUserImageUrl(int courseId){
        // Shared base for the note image URLs further down.
        return getPrefix(courseId) + "/users/images";
    }

    /*-------------------------------------------------
    历史记录(练习历史，收藏历史等)
    -------------------------------------------------*/
    public static String getHistoryUrl(int courseId) {
        return getPrefix(courseId) + "/history";
    }

    public static String getHistoryUrl(int courseId, int categoryId) {
        // The category-scoped history lives under /categories/{id}/history, not under the plain
        // /history path.
        return getPrefix(courseId) + "/categories/" + categoryId + "/history";
    }

    /*-------------------------------------------------
    课程表、章节选择
    -------------------------------------------------*/
    public static String getOptionalKeypointsUrl(int courseId) {
        return getPrefix(courseId) + "/users/optional_keypoints";
    }

    public static String updateOptionalKeypointsUrl(int courseId) {
        // Same path as getOptionalKeypointsUrl.
        return getPrefix(courseId) + "/users/optional_keypoints";
    }

    public static String getHomeMenuUrl(int courseId) {
        return getPrefix(courseId) + "/menu";
    }

    /*-------------------------------------------------
    组卷
    -------------------------------------------------*/
    public static String listUserAnswer(int courseId){
        return getPrefix(courseId) + "/user-answers";
    }

    /*-------------------------------------------------
    错题本
    -------------------------------------------------*/
    public static String listErrorQKeypointUrl(int courseId) {
        return getPrefix(courseId) + "/errors/keypoint-tree";
    }

    public static String deleteErrorQuestionUrl(int courseId, int questionId) {
        return getPrefix(courseId) + "/errors/" + questionId;
    }


    /*-------------------------------------------------
    收藏
    -------------------------------------------------*/
    public static String listCollectQKeypointUrl(int courseId) {
        return getPrefix(courseId) + "/collects/keypoint-tree";
    }

    public static String listCollectQuestionIdUrl(int courseId) {
        return getPrefix(courseId) + "/collects";
    }

    public static String collectQuestionUrl(int courseId, int questionId) {
        // Ends in the question id; uncollectQuestionUrl returns this same URL.
        return getPrefix(courseId) + "/collects/" + questionId;
    }

    public static String uncollectQuestionUrl(int courseId, int questionId) {
        return collectQuestionUrl(courseId, questionId);
    }


    /*-------------------------------------------------
    笔记
    -------------------------------------------------*/
    private static String baseNoteUrl(int courseId) {
        // Base for every note URL, including the note keypoint-tree and keypoints lists.
        return getPrefix(courseId) + "/notes";
    }

    public static String listNoteQuestionIdUrl(int courseId) {
        return baseNoteUrl(courseId);
    }

    public static String listNoteQKeypointUrl(int courseId) {
        return baseNoteUrl(courseId) + "/keypoint-tree";
    }

    public static String addNoteUrl(int courseId) {
        // Same as listNoteQuestionIdUrl: both return the bare /notes path.
        return baseNoteUrl(courseId);
    }

    public static String editNoteUrl(int courseId, int noteId) {
        return baseNoteUrl(courseId) + "/" + noteId;
    }

    public static String deleteNoteUrl(int courseId, int noteId) {
        // Same path as editNoteUrl for a given noteId.
        return baseNoteUrl(courseId) + "/" + noteId;
    }

    public static String getNoteImageUrl(int courseId, String imageId) {
        // Note images live under the user images path rather than under /notes.
        return baseUserImageUrl(courseId) + "/" + imageId;
    }

    public static String uploadNoteImageUrl(int courseId) {
        return baseUserImageUrl(courseId);
    }


    /*-------------------------------------------------
    超纲
    -------------------------------------------------*/
    public static String listOutRangeQuestionUrl(int courseId) {
        return getPrefix(courseId) + "/outrange";
    }

    /*-------------------------------------------------
    课程表相关
    -------------------------------------------------*/
    public static String listCollectKeypointExtendUrl(int courseId) {
        return getPrefix(courseId) + "/collects/keypoints";
    }

    public static String listErrorKeypointExtendUrl(int courseId) {
        return getPrefix(courseId) + "/errors/keypoints";
    }

    public static String listNoteKeypointExtendUrl(int courseId) {
        return baseNoteUrl(courseId) + "/keypoints";
    }

    /*-------------------------------------------------
    法规
    -------------------------------------------------*/
    public static String listLawUrl(int courseId) {
        return getPrefix(courseId) + "/laws";
    }

    /*-------------------------------------------------
    Cache同步相关
    -------------------------------------------------*/
    public static String cacheSyncUrl(int courseId){
        return getPrefix(courseId) + "/sync";
    }


    /*-------------------------------------------------
    笔记同步相关
    -------------------------------------------------*/
    public static String syncNoteUrl(int courseId){
        return getPrefix(courseId) + "/notes/changes";
    }

    /*-------------------------------------------------
    报告分享信息
    -------------------------------------------------*/
    public static String getShareInfoUrl(int courseId){
        return getPrefix(courseId) + "/report/share/info";
    }

    /*-------------------------------------------------
    模考大赛 报名
    -------------------------------------------------*/
    public static String mkdsEnrollUrl(String coursePrefix, int mkdsId){
        // Example: prefix q and mkdsId 9 give R/android/q/jams/9/enroll.
        return String.format("%s/jams/%d/enroll", getPrefix(coursePrefix), mkdsId);
    }

    /*-------------------------------------------------
    模考大赛 报名 带positionId
    -------------------------------------------------*/
    public static String mkdsEnrollUrl(String coursePrefix, int mkdsId, long positionId){
        // %d also formats the long positionId, so mkdsId 9 and positionId 12 give
        // .../jams/9/enroll?positionId=12.
        return String.format("%s/jams/%d/enroll?positionId=%d", getPrefix(coursePrefix), mkdsId, positionId);
    }

    /*-------------------------------------------------
    模考大赛 当前大赛与历史
    -------------------------------------------------*/
    public static String mkdsCurrentUrl() {
        // Takes no course argument; both this and mkdsHistoryUrl read the current course.
        return String.format("%s/jams/current", getPrefix());
    }

    public static String mkdsHistoryUrl() {
        return String.format("%s/jams/history", getPrefix());
    }

    /*-------------------------------------------------
    模考大赛 报名人数
    -------------------------------------------------*/
    public static String mkdsEnrollNumberUrl(String coursePrefix, int mkdsId) {
        return String.format("%s/jams/%d/enrollnumber", getPrefix(coursePrefix), mkdsId);
    }

    /*-------------------------------------------------
    模考大赛 练习
    -------------------------------------------------*/
    public static String mkdsExercise(String coursePrefix, int mkdsId) {
        return String.format("%s/jams/%d/exercise", getPrefix(coursePrefix), mkdsId);
    }


    public static String mkdsExercise(int coursePrefix, int mkdsId) {
        // The int named coursePrefix is handled as a course id and resolved through
        // CourseLogic.id2prefix, unlike the String overload above.
        return String.format("%s/jams/%d/exercise", getPrefix(coursePrefix), mkdsId);
    }

    /*-------------------------------------------------
    报告
    -------------------------------------------------*/
    public static String mkdsReport(int id, int mkdsId) {
        // id is a course id, resolved through getPrefix(int).
        return String.format("%s/jams/%d/report", getPrefix(id), mkdsId);
    }

    /*-------------------------------------------------
    模考分享
    -------------------------------------------------*/
    public static String mkdsReportShare(int id, String shareId) {
        // shareId is inserted as given, with no encoding, and goes on the app root rather than a
        // CDN prefix.
        return String.format("%s/shares/%s", getPrefix(id), shareId);
    }

    /*-------------------------------------------------
    作业
    -------------------------------------------------*/
    public static String homeworkListUrl(List<Long> lectureIds, long time, int limit) {
        String str = StringUtils.join(lectureIds, ",");
        // Example: lectureIds [5, 7], time 1000 and limit 20 give
        // .../homeworks?classIds=5,7&publishTime=1000&limit=20 on the current course; the values
        // go in without URL encoding.
        return String.format("%s/homeworks?classIds=%s&publishTime=%s&limit=%d", getDefaultPrefix(), str, time, limit);
    }

    public static String homeworkReportUrl(long exerciseId) {
        // exerciseId is a long here and is formatted as decimal text by %s.
        return String.format("%s/homeworks/%s/report", getDefaultPrefix(), exerciseId);
    }

    /*-------------------------------------------------
    密卷
    -------------------------------------------------*/
    public static String mijuanCurrInfoUrl() {
        // Uses the current course, like the other methods that take no course argument.
        return String.format("%s/papers/secret/latest", getPrefix());
    }
}
