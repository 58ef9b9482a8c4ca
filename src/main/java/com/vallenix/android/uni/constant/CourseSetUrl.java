/*
 * Builds the server URLs for course-set features by joining the root URL, a platform segment and a
 * course-set prefix, then a fixed path. Most builders call getPrefix(), which looks up the current
 * course set on every call, so the URLs follow a switch of course set. courseSetListUrl and
 * forceUpdateUrl use the AppConfig prefix instead, and the two-argument getMessageUrl takes the
 * prefix from its caller.
 */
package com.vallenix.android.uni.constant;

import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.uni.data.course.CourseSet;
import com.vallenix.android.uni.logic.CourseSetManager;

public class CourseSetUrl {
    /**
     * Resolved again on each call and never cached.
     */
    private static String getPrefix() {
        String prefix = getCourseSetPrefix();
        return getPrefix(prefix);
    }

    /**
     * Starts from the AppConfig course set's prefix and replaces it with the current course set's
     * prefix when CourseSetManager has one, so a null current set falls back to the configured
     * prefix.
     */
    private static String getCourseSetPrefix() {
        String prefix = AppConfig.getInstance().getCourseSet().getPrefix();
        CourseSet current = CourseSetManager.getInstance().getCurrentCourseSet();
        if (current != null) {
            prefix = current.getPrefix();
        }
        return prefix;
    }

    /**
     * Ignores the current course set and always uses the AppConfig prefix.
     */
    private static String getDefaultPrefix() {
        String prefix = AppConfig.getInstance().getCourseSet().getPrefix();
        return getPrefix(prefix);
    }

    /**
     * For prefix "abc" this returns the root URL followed by "/android/abc"; most builders below
     * append their path to a result of this form.
     */
    private static String getPrefix(String prefix) {
        return ApeUrl.getRootUrl() + "/android/" + prefix;
    }

    /**
     * Like getPrefix() but without the "/android" segment, giving the root URL, "/" and then the
     * prefix; within this class only mkdsWebPage calls it.
     */
    private static String getNoPlatformRootUrl() {
        String prefix = getCourseSetPrefix();
        return ApeUrl.getRootUrl() + "/" + prefix;
    }

    // 获取可选课程集合信息
    public static String courseSetListUrl() {
        return getDefaultPrefix() + "/course-set-list";
    }

    // 快速训练获取考点目录树
    public static String listQuizUrl() {
        return getPrefix() + "/quizzes";
    }

    /** The quizzes of the course set, grouped for the collapsible choice. */
    public static String listCollapseQuizUrl() {
        return getPrefix() + "/quizzes/collapse";
    }

    // 获取指定课程集的课程信息
    public static String listCourseUrl() {
        return getPrefix() + "/courses";
    }

    public static String getCourseSetUserUrl(int userId) {
        return getPrefix() + "/users/" + userId;
    }

    public static String updateQuizUrl(int quizId) {
        return getPrefix() + "/users/quiz/" + quizId;
    }

    public static String getQuizRangeUrl() {
        return getPrefix() + "/users/quiz-range";
    }

    public static String updateQuizRangeUrl() {
        return getPrefix() + "/users/quiz-range/update";
    }

    /**
     * Uses the "/m/" segment and the AppConfig prefix instead of the current course set, and ends
     * with the "?download" query.
     */
    public static String forceUpdateUrl() {
        return ApeUrl.getRootUrl() + "/m/" + AppConfig.getInstance().getCourseSet().getPrefix() + "?download";
    }

    public static String getMessagesUrl() {
        return getPrefix() + "/messages";
    }

    public static String getMessageUrl(int messageId) {
        return getPrefix() + "/messages/" + messageId;
    }

    // A message of the given course set (its prefix), whichever course set is current.
    public static String getMessageUrl(String courseSetPrefix, int messageId) {
        return getPrefix(courseSetPrefix) + "/messages/" + messageId;
    }

    public static String deleteMessageUrl() {
        return getPrefix() + "/messages/delete";
    }

    public static String rankShareUrl() {
        return getPrefix() + "/report/share/info";
    }

    // 向服务器发送客户端推送的key
    public static String sendPushKeyUrl(String key) {
        return getPrefix() + "/clients/" + key;
    }

    // 各科目带可选知识点个数
    public static String getOptionalKeypointCountUrl() {
        return getPrefix() + "/users/optional_keypoints/counts";
    }

    /**
     * Integer.toString writes the type in decimal, so type 2 ends the URL with "/tips/2".
     */
    public static String getTipUrl(int type) {
        return getPrefix() + "/tips/" + Integer.toString(type);
    }

    public static String checkExercisesExistUrl() {
        return getPrefix() + "/exercises/exist";
    }

    public static String clearDataUrl() {
        return getPrefix() + "/users/reset";
    }

    /**
     * Width 720, height 200 and version 3 give a URL ending in
     * "/banner?width=720&height=200&bannerVersion=3"; %d matches the int parameters.
     */
    public static String bannerUrl(int width, int height, int bannerVersion) {
        return String.format("%s/banner?width=%d&height=%d&bannerVersion=%d",
                getPrefix(), width, height, bannerVersion);
    }

    public static String launcherAdUrl(int width, int height) {
        return String.format("%s/launcher?width=%d&height=%d",
                getPrefix(), width, height);
    }

    public static String downloadPageUrl() {
        return String.format("%s/intro", getPrefix());
    }

    // 模拟考相关
    // 模拟考历史模考系列
    public static String mkdsHistoryUrl() {
        // This path and mkdsCurrentUrl's keep a trailing slash, unlike the other paths here.
        return String.format("%s/jamsets/", getPrefix());
    }

    // 当前模考系列
    public static String mkdsCurrentUrl() {
        return String.format("%s/jamsets/latest/", getPrefix());
    }

    // 模考
    public static String mkdsInfo(int mkdsId) {
        return String.format("%s/jams/%d", getPrefix(), mkdsId);
    }

    // mkds 专用网页地址
    public static String mkdsWebPage() {
        // Built on getNoPlatformRootUrl, so it has no "/android" segment, unlike the other URLs
        // here.
        return String.format("%s/mokao", getNoPlatformRootUrl());
    }

    // 手动选题网页
    public static String quizExpandableList() {
        return String.format("%s/quizzes/group", getPrefix());
    }

    // 刮刮卡抽奖结果: the awards and postcards the user has got
    public static String getLotteryResultUrl() {
        return String.format("%s/lottery-cards/result", getPrefix());
    }

    // 错题锁屏的题目: per course, the error, favourite, answered and system questions
    public static String getLockScreenQuestionsUrl() {
        return getPrefix() + "/lock-screen/questions";
    }
}
