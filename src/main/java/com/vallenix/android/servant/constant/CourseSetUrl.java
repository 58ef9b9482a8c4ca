/*
 * Builds server URLs for the currently selected course set. Every method appends a fixed path to
 * one shared prefix, made from the root URL, "/android/" and the course set's own prefix taken
 * from AppConfig. The prefix is computed on first use and kept in a static field, so after the
 * course set changes resetPrefix must run before the next call, or URLs keep pointing at the old
 * set. friendListUrl and friendSearchUrl add query parameters, and friendSearchUrl can return
 * null.
 */
package com.vallenix.android.servant.constant;

import unnamed.StringUtils;
import com.vallenix.android.common.util.UrlUtils;
import com.vallenix.android.uni.AppConfig;

public class CourseSetUrl {
    /**
     * Cached prefix; null means not yet built.
     */
    private static String prefix = null;
    /**
     * Builds the prefix once, for example root + "/android/" + "abc" when the course set's prefix
     * is "abc", and returns the cached string afterwards; AppConfig must already hold a course set
     * on the first call.
     */
    private static String getPrefix() {
        if (CourseSetUrl.prefix == null) {
            CourseSetUrl.prefix = ApeUrl.getRootUrl() + "/android/" +
                    AppConfig.getInstance().getCourseSet().getPrefix();
        }
        return CourseSetUrl.prefix;
    }

    /**
     * Drops the cached prefix so the next getPrefix call rebuilds it from the current course set.
     */
    public static void resetPrefix() {
        CourseSetUrl.prefix = null;
    }

    /**
     * 获取本期包含的小册子列表
     * @return
     */
    public static String listQuizUrl() {
        return getPrefix() + "/quizzes";
    }

    /**
     * 获取本期包含的课程列表
     * @return
     */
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

    public static String getAlipayOrderUrl() {
        return getPrefix() + "/order";
    }

    public static String alipayWapUrl() {
        return getPrefix() + "/pay/wap";
    }

    /**
     * 修改昵称
     * @return
     */
    public static String checkNickUrl() {
        return getPrefix() + "/users";
    }

    /**
     * 修改用户设置
     * @return
     */
    public static String updateSettingUrl() {
        return getPrefix() + "/users/settings";
    }

    public static String listProductUrl() {
        return getPrefix() + "/products";
    }

    public static String getMessagesUrl() {
        return getPrefix() + "/messages";
    }

    public static String getMessageUrl(int messageId) {
        return getPrefix() + "/messages/" + messageId;
    }

    public static String deleteMessageUrl() {
        return getPrefix() + "/messages/delete";
    }

    public static String getUnReadMessageCountUrl() {
        return getPrefix() + "/messages/unreadnum";
    }

    public static String statUrl() {
        return getPrefix() + "/stat";
    }

    public static String promotionUrl() {
        return getPrefix() + "/promotions/latest";
    }

    /**
     * 开通免费包时发送的url
     * @return
     */
    public static String registerInviteUrl() {
        return getPrefix() + "/invite/on";
    }

    /**
     * 查询邀请人名称
     * @return
     */
    public static String registerInviteNameUrl() {
        return getPrefix() + "/invite";
    }

    public static String rankOpenUrl() {
        return getPrefix() + "/talent/open";
    }

    public static String rankShareUrl() {
        return getPrefix() + "/report/share/info";
    }

    public static String notificationUrl() {
        return getPrefix() + "/notification";
    }

    /**
     * With startId 0 only the page size is sent, as in .../friends?size=20; any other startId adds
     * the cursor, giving ...?size=20&cursorId=57&cursorCount=3 for startId 57 and startCount 3.
     */
    public static String friendListUrl(int count, int startId, int startCount) {
        String url = getPrefix() + "/friends?size=" + count;
        if (startId != 0)
            url += "&cursorId=" + startId + "&cursorCount=" + startCount;
        return url;
    }

    public static String friendDetailUrl(int friendUserId) {
        return getPrefix() + "/friends/" + friendUserId;
    }

    public static String friendListNewIdsUrl() {
        return getPrefix() + "/friends/inviters/ids";
    }

    public static String friendListNewUrl() {
        return getPrefix() + "/friends/inviters";
    }

    /**
     * Phone takes precedence: a non-blank phone gives ?phone=..., otherwise a non-blank email
     * gives ?email=..., and both blank gives null, which callers must handle; the chosen value
     * passes through UrlUtils.encodeUrl.
     */
    public static String friendSearchUrl(String phone, String email) {
        String url = getPrefix() + "/friends/search";
        if (StringUtils.isNotBlank(phone)) url += "?phone=" + UrlUtils.encodeUrl(phone);
        else if (StringUtils.isNotBlank(email)) url += "?email=" + UrlUtils.encodeUrl(email);
        else url = null;
        return url;
    }

    public static String sendPushKeyUrl() {
        return getPrefix() +"/clients";
    }

    public static String getOptionalKeypointCountUrl() {
        return getPrefix() +"/users/optional_keypoints/counts";
    }

    public static String getTipUrl(int id) {
        return getPrefix() +"/tips/"+Integer.toString(id);
    }

    public static String getCourseSetKeypointTreesUrl() {
        return getPrefix() +"/users/course-set/keypoint-trees";
    }

    /**
     * Same path as getCourseSetKeypointTreesUrl, so reading and writing share one address.
     */
    public static String setCourseSetKeypointTreesUrl() {
        return getPrefix() +"/users/course-set/keypoint-trees";
    }

    public static String checkExercisesExistUrl() {
        return getPrefix() +"/exercises/exist";
    }

    public static String clearDataUrl() {
        return getPrefix() +"/users/reset";
    }
}
