/*
 * Resolves the hosts for the main API, the login service and the CDN, and builds every endpoint
 * URL from them. The API and CDN hosts start from values saved in the preference store; setHost
 * replaces and saves both. An empty value falls back to a default chosen by the dev-server flag
 * and, for the API host, by the DNS setting. Root URLs are rebuilt on every call from scheme, host
 * and port, so each URL method reflects the host current at that moment. Endpoint methods append a
 * path to the root, to root plus /android, or to that plus the course segment.
 */
package com.vallenix.truman.constant;

import unnamed.ApiHost;
import unnamed.StringUtils;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.logic.CourseManager;
import com.vallenix.android.uni.logic.CourseSetManager;
import com.vallenix.android.uni.logic.UserLogic;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class TrumanUrl {

    public static final String LOGIN_SERVICE_WEIBO = "weibo";
    public static final String LOGIN_SERVICE_QQ = "qq";
    public static final String LOGIN_SERVICE_RENREN = "renren";
    /**
     * Protected, so classes in this package such as CourseUrl read it; lectureListUrl,
     * getVersionUrl and addressUrl write /gwy literally instead, so changing this value leaves
     * those three unchanged.
     */
    protected static final String COURSE_PREFIX = "gwy";
    private static final String MAIN_DOMAIN = "coursesite";
    private static final String ONLINE_HOST = "ke." + MAIN_DOMAIN + ".example";
    private static final String ONLINE_LOGIN_HOST = "www." + MAIN_DOMAIN + ".example";
    private static final String DEBUG_HOST = "ke." + MAIN_DOMAIN + "-debug.example";
    private static final String DEBUG_LOGIN_HOST = "login." + MAIN_DOMAIN + "-debug.example";
    private static final String ONLINE_CDN_HOST_PREFIX = "ke";
    private static final String ONLINE_CDN_HOST = ONLINE_CDN_HOST_PREFIX + ".cdn-content.example";
    private static final String DEBUG_CDN_HOST = "ke." + MAIN_DOMAIN + "-debug.example";
    /**
     * Only used as the API host when the app is not on the dev server, DNS is disabled and no
     * domain check is forced.
     */
    private static final String ONLINE_HOST_IP = "203.0.113.10";
    private static final int PORT = 80;
    private static final int LOGIN_PORT = 80;
    private static final int CDN_PORT = 80;

    /**
     * Loaded once at class initialisation, so the preference store must be ready before TrumanUrl
     * is first touched; a host saved by setHost in an earlier run is reused, and an empty one
     * sends getHost to the defaults.
     */
    private static String host = DataSource.getInstance().getPrefStore().getTrumanHost();
    /**
     * Never read from or written to preferences: it starts empty in each process and is filled by
     * the first getLoginHost call.
     */
    private static String loginHost = "";
    private static String cdnHost = DataSource.getInstance().getPrefStore().getTrumanCdnHost();

    public static String getHost() {
        // The default is recomputed on every call rather than stored, so while no host is stored a
        // change in the DNS setting shows up in the next URL; the CDN host, by contrast, is
        // cached.
        return StringUtils.isEmpty(host) ? getHost(false) : host;
    }

    /**
     * Ignores the stored host altogether and returns the default for the given flag.
     */
    public static String getHost(boolean forceDomainCheck) {
        return getDefaultHost(forceDomainCheck);
    }

    public static String getLoginHost() {
        // After the first call the value sticks for the life of the process, even if the
        // dev-server flag would now answer differently.
        if (StringUtils.isEmpty(loginHost)) {
            loginHost = getDefaultLoginHost();
        }
        return loginHost;
    }

    private static String getCdnHost() {
        // The default is cached in memory only and not saved to the preference store, so the next
        // process chooses again.
        if (StringUtils.isEmpty(cdnHost)) {
            cdnHost = getDefaultCdnHost();
        }
        return cdnHost;
    }

    public static void setHost(String host) {
        setHost(host, host);
    }

    public static void setHostOnline() {
        setHost(ONLINE_HOST, ONLINE_CDN_HOST);
    }

    public static void setHostDebug() {
        setHost(DEBUG_HOST, DEBUG_CDN_HOST);
    }

    // internal
    private static void setHost(String host, String cdnHost) {
        // Fields are set before saving, so URLs built after this call use the new hosts at once;
        // saving lets the field initializers restore them next launch. The login host is
        // untouched.
        TrumanUrl.host = host;
        TrumanUrl.cdnHost = cdnHost;
        DataSource.getInstance().getPrefStore().setTrumanHost(host);
        DataSource.getInstance().getPrefStore().setTrumanCdnHost(cdnHost);
    }

    private static String getDefaultHost(boolean forceDomainCheck) {
        // The dev-server flag wins over everything; otherwise, with DNS disabled, getHost(false)
        // gives the IP while getHost(true) still gives the online domain.
        if (AppConfig.getInstance().isDevServer()) {
            return DEBUG_HOST;
        } else if (forceDomainCheck || UniRuntime.getInstance().isDnsEnable()) {
            return ONLINE_HOST;
        } else {
            return ONLINE_HOST_IP;
        }
    }

    private static String getDefaultLoginHost() {
        if (AppConfig.getInstance().isDevServer()) {
            return DEBUG_LOGIN_HOST;
        } else {
            return ONLINE_LOGIN_HOST;
        }
    }

    private static String getDefaultCdnHost() {
        if (AppConfig.getInstance().isDevServer()) {
            return DEBUG_HOST;
        } else {
            return ONLINE_CDN_HOST;
        }
    }

    /**
     * All three ports are 80, so the root URL methods below take their shorter branch and append
     * no port.
     */
    public static int getPort() {
        return PORT;
    }

    public static int getLoginPort() {
        return LOGIN_PORT;
    }

    public static int getCdnPort() {
        return CDN_PORT;
    }

    public static String getRootUrl() {
        // A port other than 80, say 8080, would give scheme + host + :8080; with 80 the result is
        // just scheme + host, built anew per call from getHost.
        return (getPort() == 80 ? ApiHost.getScheme() + getHost() : ApiHost.getScheme() + getHost() + ":" + getPort());
    }

    public static String getLoginRootUrl() {
        return (getLoginPort() == 80 ? ApiHost.getScheme() + getLoginHost() : ApiHost.getScheme() + getLoginHost() + ":" + getLoginPort());
    }

    public static String getThirdPartyLoginUrl(String service, String device) {
        // Skips getLoginRootUrl, so the login port never appears here; service and device go into
        // the query unencoded, so they must hold no characters needing escapes, as the
        // LOGIN_SERVICE_ values do.
        return String.format("%s%s/oauth/login?service=%s&device=%s", ApiHost.getScheme(), getLoginHost(), service, device);
    }

    public static String getCdnRootUrl() {
        return (getCdnPort() == 80 ? ApiHost.getScheme() + getCdnHost() : ApiHost.getScheme() + getCdnHost() + ":" + getCdnPort());
    }

    public static boolean isTrumanUrl(String url) {
        // Compares against the prefix for the current host, so an empty URL gives false and a URL
        // built before a host change no longer matches.
        return !StringUtils.isEmpty(url) && url.startsWith(TrumanUrl.getPrefix());
    }

    public static String getPrefix() {
        return getRootUrl() + "/android";
    }

    public static String getCoursePrefix() {
        return getRootUrl() + "/android/" + COURSE_PREFIX;
    }

    public static String getLoginPrefix() {
        return getLoginRootUrl() + "/android";
    }

    public static String getCdnPrefix() {
        return getCdnRootUrl() + "/api";
    }

    /**
     * 学员登录
     */
    public static String ssoLoginUrl() {
        return getPrefix() + "/users/" + "ssologin";
    }

    /**
     * 课程百科列表
     */
    public static String episodeListUrl() {
        return getPrefix() + "/episodes";
    }

    /**
     * 学生信息列表
     */
    public static String userInfoListUrl() {
        return getPrefix() + "/users";
    }

    public static String lectureListUrl() {
        return getPrefix() + "/gwy" + "/lectures";
    }

    public static String lectureDetailtUrl(int lectureId) {
        return String.format("%s/v2/lectures/%s/transit", getCoursePrefix(), lectureId);
    }

    public static String getVersionUrl() {
        return getPrefix() + "/gwy/apps";
    }

    /**
     * start and len page through the list; every argument is an int printed with %d.
     */
    public static String episodeStudentInfos(int episodId, int start, int len, int from) {
        return String.format("%s/%s/episodes/%d/downloads/students?start=%d&len=%d&source_type=%d", getPrefix(),
                COURSE_PREFIX,
                episodId, start, len, from);
    }

    public static String addressUrl(int orderId) {
        return getPrefix() + "/gwy/orders/" + orderId + "/address";
    }

    /**
     * 搜索接口
     */
    public static String myLectureSearchUrl(String key, int start, int len) {
        String searchResult = null;
        try {
            // URLEncoder form-encodes the key, so a space becomes + and non-ASCII text becomes
            // UTF-8 percent escapes; if encoding throws, the stack trace is printed and null is
            // returned.
            String keyEncoded = URLEncoder.encode(key, "UTF-8");
            searchResult = String.format("%s/%s/my/search?q=%s&start=%d&len=%d", getPrefix(), COURSE_PREFIX, keyEncoded, start, len);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return searchResult;
    }

    public static String innerTestVersionUrl() {
        // A fixed absolute address, independent of the host settings, port and ApiHost scheme.
        return "http://www.pgyer.com/apiv1/app/getAppKeyByShortcut";
    }

    public static String logistics(int start, int length) {
        return String.format("%s/%s/order/address/my?start=%d&len=%d", getPrefix(), COURSE_PREFIX, start, length);
    }

    public static String assistantUrl(int episodeId) {
        return String.format("%s/%s/episodes/%d/assistants", getPrefix(), COURSE_PREFIX, episodeId);
    }

    public static String materialUrl(String materialId) {
        // Sits under the root URL rather than /android, and the material ID is inserted as given.
        return String.format("%s/api/materials/%s/path", getRootUrl(), materialId);
    }

    public static String teacherEpisodeListUrl(int teacherUid, int pageIndex, int pageSize) {
        return String.format("%s/%s/episodes/teacher/%d?page=%d&pageSize=%d", getPrefix(), COURSE_PREFIX,
                teacherUid, pageIndex, pageSize);
    }

    public static String transLogUrl() {
        return String.format("%s/%s/log", getPrefix(), COURSE_PREFIX);
    }

    public static String remoteConfig() {
        return String.format("%s/%s/apps/config", getPrefix(), COURSE_PREFIX);
    }

    public static String lecturePcCode(int lectureId) {
        return String.format("%s/lectures/%s/code", getCoursePrefix(), lectureId);
    }

    public static String updateSettingUrl() {
        return getPrefix() + "/users/settings";
    }

    public static String pushTagsUrl(int jamId, boolean enroll) {
        // Course set, quiz and course IDs are read from their singletons when the URL is built, so
        // the URL reflects the current selection; enroll is written as the literal true or false.
        return String.format("%s/api/%s/push/tags?course_set_id=%d&quiz_id=%d&course_id=%d&jam_id=%s&enroll=%s",
                getRootUrl(),
                COURSE_PREFIX, CourseSetManager.getInstance().getCurrentCourseSetId(),
                UserLogic.getInstance().getUserQuizId(), CourseManager.getInstance().getCurrentCourseId(), jamId,
                enroll ? "true" : "false");
    }

    public static String lectureTagsUrl(int lectureId) {
        return String.format("%s/%s/user/lectures/%d/tags", getPrefix(), COURSE_PREFIX, lectureId);
    }

    public static String deleteLectureTagUrl(int lectureId, long tagId) {
        return String.format("%s/%s/user/lectures/%d/tags/%d/delete", getPrefix(), COURSE_PREFIX, lectureId, tagId);
    }

    public static String episodeTagsUrl(int lectureId, int episodeId) {
        return String.format("%s/%s/user/lectures/%d/episodes/%d/tags", getPrefix(), COURSE_PREFIX, lectureId, episodeId);
    }

    public static String tagEpisodeListUrl(int lectureId, long tagId) {
        return String.format("%s/%s/user/lectures/%d/tags/%d/episodes", getPrefix(), COURSE_PREFIX, lectureId, tagId);
    }

    public static String favorEpisode(int lectureId, int episodeId, int sourceType) {
        return String.format("%s/user/favorites/lectures/%d/episodes/%d?source_type=%d", getCoursePrefix(), lectureId,
                episodeId, sourceType);
    }

    public static String disfavorEpisode(int episodeId) {
        return String.format("%s/user/favorites/episodes/%d/delete", getCoursePrefix(), episodeId);
    }

    public static String disfavorEpisodes(List<Integer> episodeIds) {
        String ids = StringUtils.join(episodeIds, ",");
        // Sends the IDs as episode_ids with delete_all=0, whereas disfavorAllEpisodes sends them
        // as exclude_episode_ids with delete_all=1.
        return String.format("%s/user/favorites/episodes/batch_delete?episode_ids=%s&delete_all=%d", getCoursePrefix(),
                ids, 0);
    }

    public static String disfavorAllEpisodes(List<Integer> excludeEpisodeids) {
        String ids = StringUtils.join(excludeEpisodeids, ",");
        return String.format("%s/user/favorites/episodes/batch_delete?exclude_episode_ids=%s&delete_all=%d", getCoursePrefix(),
                ids, 1);
    }

    public static String favoriteEpisodeList(int category, int start, int count) {
        return String.format("%s/user/favorites/episodes?cat=%d&start=%d&len=%d", getCoursePrefix(), category, start,
                count);
    }

    public static String allFavoriteEpisodeList(int start, int count) {
        return String.format("%s/user/favorites/episodes?start=%d&len=%d", getCoursePrefix(), start, count);
    }

    public static String tagEpisodeList(int lectureId, int tagId, int virtualTagId, int cat, int start, int len) {
        // tagId goes into the path and virtualTagId into the query; both are ints printed with %d.
        return String.format("%s/user/lectures/%d/tags/%d/episodes?virtual_tag_id=%d&cat=%d&start=%d&len=%d", getCoursePrefix(), lectureId,
                tagId, virtualTagId, cat, start, len);
    }

    public static String lectureEpisodeList(int lectureId, int cat, int start, int len) {
        return String.format("%s/lectures/%d/episodes?cat=%d&start=%d&len=%d", getCoursePrefix(), lectureId, cat, start, len);
    }

    public static String episodeExtractInfo(int lectureId, int episodeId) {
        return String.format("%s/user/lectures/%d/episodes/%d/info", getCoursePrefix(), lectureId, episodeId);
    }

    public static String testTicket() {
        return String.format("%s/live/test/ticket", getCoursePrefix());
    }

    public static String secretPapaerInfo(int lectureId) {
        return String.format("%s/secretpaper/%s", getCoursePrefix(), lectureId);
    }

    public static String lectureTag() {
        return String.format("%s/cats", getCoursePrefix());
    }

    public static String lectureAll(int cat, int start, int len) {
        return String.format("%s/v2/lectures?cat=%s&start=%s&len=%s", getCoursePrefix(), cat, start, len);
    }

    public static String lectureMy(int cat, int start, int len) {
        return String.format("%s/v2/my/lectures?cat=%s&start=%s&len=%s", getCoursePrefix(), cat, start, len);
    }

    public static String userLectureInfo() {
        return String.format("%s/v2/my/user_lecture_info", getCoursePrefix());
    }

    public static String calendarEpisodeListUrl(List<String> lectureIds, long minMills, long maxMills) {
        // Lecture IDs arrive as strings and are joined with commas; the millisecond bounds print
        // as plain decimal longs.
        return String.format("%s/timetable/detail?lecture_ids=%s&min_time=%s&max_time=%s",
                getCoursePrefix(), StringUtils.join(lectureIds, ','), minMills, maxMills);
    }

    public static String calendarListUrl(long startTime, long endTime) {
        // Same timetable base as calendarEpisodeListUrl but without lecture IDs, bounded only by
        // the two times.
        return String.format("%s/timetable/list?min_time=%s&max_time=%s",
                getCoursePrefix(), startTime, endTime);
    }

}
