/*
 * Keeps the app's settings, flags, counters and small caches in the SharedPreferences groups that
 * FbPrefStore supplies (user, user info, setting, common, cookie and mem-cache), reached through
 * the single lazily built instance from getInstance. Plain values are written with a synchronous
 * commit, so the write is on disk when the call returns; objects, lists and maps are turned into
 * JSON through JsonMapper. Cached values are wrapped in DataWithExpiration and read back through
 * CacheUtils, limited either by an age in milliseconds or by a per-course cache version. The
 * signed-in user is merged with UserSession on both read and write. upgrade runs one-off data
 * migrations keyed by a stored data version.
 */
package com.vallenix.android.uni.datasource;

import android.content.SharedPreferences;

import com.vallenix.android.common.data.DataWithExpiration;
import com.vallenix.android.common.dataSource.FbPrefStore;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.util.L;
import unnamed.StringUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.alarm.AlarmScheduler;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.data.alarm.AlarmInfo;
import com.vallenix.android.servant.data.profile.QuizRange;
import com.vallenix.android.uni.data.protal.Notification;
import com.vallenix.android.uni.data.sikao.Tip;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.uni.storage.KvDb;
import com.vallenix.android.uni.util.CacheUtils;
import com.vallenix.android.common.util.TimeUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PrefStore extends FbPrefStore {

    private static final String CONFIG_FILE_NAME = "config.name";
    /**
     * Target of upgrade: the stored data version is raised step by step until it reaches this
     * value, so a new migration needs this number raised and a matching case added in upgrade.
     */
    private static int data_version = 1;

    private static final String KEY_LOGIN_USER = "login.user";
    private static final String KEY_LOGIN_USERINFO = "login.user.info";
    private static final String KEY_CURRENT_COURSE_ID = "course.current";
    private static final String KEY_CURRENT_COURSE_SET_ID = "courseset.current.id";
    private static final String KEY_COURSE_SET_LIST = "course.set.list";
    private static final String KEY_COURSE_SET_OPTIONAL_KEYPOINT_COUNT = "course.set.optional.keypoint.count";
    private static final String KEY_SETTING_OPTIONAL_KEYPOINT_PREFIX = "optional.keypoint.";
    private static final String KEY_LAST_TIME_HOME_SYNC = "last.time.home.sync";
    private static final String KEY_COMMON_TIP_PREFIX = "tip.common.";
    private static final String KEY_VISIT_SYDW = "sydw.visit";

    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * built instance.
     */
    private static volatile PrefStore me;

    private PrefStore() {
    }

    /**
     * Double-checked locking: the first check skips the lock once the instance exists, and the
     * second, inside the lock, stops two threads that both saw null from each building one.
     */
    public static PrefStore getInstance() {
        if (me == null) {
            synchronized (PrefStore.class) {
                if (me == null) {
                    me = new PrefStore();
                }
            }
        }
        return me;
    }

    /**
     * Clears both the user and user-info groups; flags kept in the common group, including the
     * per-user keys ending in "_<uid>", survive this.
     */
    public void clearUser() {
        userPreference().edit().clear().commit();
        userInfoPreference().edit().clear().commit();
    }

    public void clearSettingInfo() {
        settingPreference().edit().clear().commit();
    }

    public void clearAuthInfo() {
        cookiePreference().edit().clear().commit();
    }

    public void clearMemCache() {
        memCachePreference().edit().clear().commit();
    }

    public void clearCommon() {
        commonPreference().edit().clear().commit();
    }

    /**
     * The signed-in user is the session's ({@link unnamed.UserSession}, kept by {@link unnamed.UserStore}):
     * this generation's own fields (school, counts, ...) kept here go under it while it is the same user.
     */
    public User getLoginUser() {
        // With no session user there is nothing to merge onto, so null is returned even if an
        // older User is still stored under KEY_LOGIN_USER.
        com.vallenix.android.business.common.model.User current = unnamed.UserSession.getInstance().getUser();
        if (current == null) {
            return null;
        }
        User user = null;
        try {
            // A stored value that fails to parse is logged and treated as absent, so the result
            // then carries only the session's fields.
            user = getJsonValueFromUser(KEY_LOGIN_USER, User.class);
        } catch (JsonException e) {
            L.e(this, e);
        }
        com.google.gson.Gson gson = JsonMapper.getDeserializer();
        // The locally stored fields are used only when they belong to the same user id as the
        // session; otherwise a previous account's fields would leak into the current one.
        JsonObject own = user != null && user.getId() == current.getId()
                ? gson.toJsonTree(user).getAsJsonObject() : new JsonObject();
        // Session fields are laid over the local ones, so on any field both carry the session's
        // value wins and local-only fields remain. Example: local {"id":5,"school":"A"} and
        // session {"id":5,"nick":"n"} give a User with id 5, school A and nick n.
        return gson.fromJson(overlay(own, gson.toJsonTree(current).getAsJsonObject()), User.class);
    }

    /** Keeps the user here and in the session, which every other screen reads. */
    public void setLoginUser(User user) {
        // The local copy is written first, null included; the session is only updated for a
        // non-null user.
        setJsonToUser(KEY_LOGIN_USER, user);
        if (user != null) {
            unnamed.UserSession session = unnamed.UserSession.getInstance();
            com.google.gson.Gson gson = JsonMapper.getDeserializer();
            // When the session already holds the same id, its fields are the base so that fields
            // this User type does not have are kept; for a different id the session user is
            // rebuilt from this user's fields alone.
            JsonObject base = session.getUserId() == user.getId()
                    ? gson.toJsonTree(session.getUser()).getAsJsonObject() : new JsonObject();
            session.saveUser(gson.fromJson(overlay(base, gson.toJsonTree(user).getAsJsonObject()),
                    com.vallenix.android.business.common.model.User.class));
        }
    }

    /** {@code top}'s fields over {@code base}'s, objects field by field. */
    private static JsonObject overlay(JsonObject base, JsonObject top) {
        for (Map.Entry<String, JsonElement> e : top.entrySet()) {
            JsonElement under = base.get(e.getKey());
            // Only when both sides hold an object at this key is the merge taken a level deeper;
            // arrays and primitives from top replace base's value whole.
            base.add(e.getKey(), under != null && under.isJsonObject() && e.getValue().isJsonObject()
                    ? overlay(under.getAsJsonObject(), e.getValue().getAsJsonObject()) : e.getValue());
        }
        return base;
    }

    /**
     * Tests whether the key is present, not the stored boolean, so a flag counts as shown until
     * resetUserTipShowed removes it; writing false would still read as shown.
     */
    public boolean isUserTipShowed(String titleKey) {
        return userPreference().contains(titleKey);
    }

    public void setUserTipShowed(String titleKey) {
        userPreference().edit().putBoolean(titleKey, true).commit();
    }

    public void resetUserTipShowed(String titleKey) {
        userPreference().edit().remove(titleKey).commit();
    }

    /**
     * Kept in the common group, so it survives clearUser; the key combines both arguments, one
     * value per type and prefix pair.
     */
    public void setCurrentCourseId(int courseType, String courseSetPrefix, int courseId) {
        commonPreference().edit().putInt(
                courseKey(courseType, courseSetPrefix), courseId).commit();
    }

    public int getCurrentCourseId(int courseType, String courseSetPrefix) {
        // Returns 0 when nothing has been set for this pair.
        return commonPreference().getInt(courseKey(courseType, courseSetPrefix), 0);
    }

    private static String courseKey(int courseType, String courseSetPrefix) {
        // Example: courseType 2 and prefix "abc" give the key "course.current_2_abc".
        return String.format("%s_%s_%s", KEY_CURRENT_COURSE_ID, courseType, courseSetPrefix);
    }

    public int getCurrentCourseSetId(int productId) {
        // Returns -1 when no course set has been chosen for the product; the key for product 5 is
        // "courseset.current.id_5".
        return commonPreference().getInt(courseSetKey(productId), -1);
    }

    public void setCurrentCourseSetId(int productId, int courseSetId) {
        commonPreference().edit().putInt(courseSetKey(productId), courseSetId).commit();
    }

    private static String courseSetKey(int productId) {
        return KEY_CURRENT_COURSE_SET_ID + "_" + productId;
    }

    /**
     * Returns null when no list has been stored.
     */
    public String getCourseSetList() {
        return commonPreference().getString(KEY_COURSE_SET_LIST, null);
    }

    public void setCourseSetList(String list) {
        commonPreference().edit().putString(KEY_COURSE_SET_LIST, list).commit();
    }

    private static final String KEY_USER_COURSE_CATEGORY_ID_PREFIX = "course.category.id.prefix";
    public void setCourseCategoryId(int courseId, int courseCategoryId) {
        // Kept in the user group, so clearUser drops it; the getter then returns 0.
        userPreference().edit().putInt(keyCourseCategoryId(courseId), courseCategoryId).commit();
    }

    public int getCourseCategoryId(int courseId) {
        return userPreference().getInt(keyCourseCategoryId(courseId), 0);
    }

    private String keyCourseCategoryId(int courseId) {
        // The id is appended with no separator: course 12 gives "course.category.id.prefix12".
        return KEY_USER_COURSE_CATEGORY_ID_PREFIX + courseId;
    }

    private static final String KEY_BD_PUSH_KEY = "bd.push.key";

    public String getBdPushKey() {
        // Returns an empty string when no key has been stored.
        return userPreference().getString(KEY_BD_PUSH_KEY, "");
    }

    public void setBdPushKey(String bdPushKey) {
        userPreference().edit().putString(KEY_BD_PUSH_KEY, bdPushKey).commit();
    }

    private static final String KEY_SCREEN_WIDTH = "screen.width";
    private static final String KEY_SCREEN_HEIGHT = "screen.height";

    /** The screen width the home screen measured; the display's width until then. */
    public int getScreenWidth() {
        // The fallback is read from the system display metrics on every call until a measured
        // width has been saved in the setting group.
        return settingPreference().getInt(KEY_SCREEN_WIDTH,
                android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels);
    }

    public void setScreenWidth(int screenWidth) {
        settingPreference().edit().putInt(KEY_SCREEN_WIDTH, screenWidth).commit();
    }

    /** The screen height the home screen measured; the display's height until then. */
    public int getScreenHeight() {
        return settingPreference().getInt(KEY_SCREEN_HEIGHT,
                android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels);
    }

    public void setScreenHeight(int screenHeight) {
        settingPreference().edit().putInt(KEY_SCREEN_HEIGHT, screenHeight).commit();
    }

    private static final String KEY_LAST_COUNT_DOWN = "last.count.down";

    public int getLastCountDown() {
        // Returns -1 until a value is saved.
        return userPreference().getInt(KEY_LAST_COUNT_DOWN, -1);
    }

    public void setLastCountDown(int lastCountDown) {
        userPreference().edit().putInt(KEY_LAST_COUNT_DOWN, lastCountDown).commit();
    }

    private static final String KEY_USER_COURSE_KEYPOINT_TREE = "course_keypoint_tree";
    private static final String KEY_USER_CHUZHONG_COURSE_KEYPOINT_TREE = "chuzhong_course_keypoint_tree";
    public com.vallenix.android.servant.data.gaozhong.KeypointTreeInfo getCourseKeypointTree(int courseId) {
        // Version-limited cache: the value is returned only while CacheUtils reports the same
        // cache version for this course and keys as when it was saved.
        return getDataWithVersionLimit(userPreference(), keyCourseKeypointTree(courseId), courseId,
                com.vallenix.android.servant.constant.CacheConst.KEY_COURSE_KEYPOINT_TREE,
                new TypeToken<DataWithExpiration<com.vallenix.android.servant.data.gaozhong.KeypointTreeInfo>>(){});
    }

    public void setCourseKeypointTree(int courseId, com.vallenix.android.servant.data.gaozhong.KeypointTreeInfo keypointTree) {
        setDataWithVersionLimit(userPreference(), keyCourseKeypointTree(courseId), courseId,
                com.vallenix.android.servant.constant.CacheConst.KEY_COURSE_KEYPOINT_TREE, keypointTree,
                new TypeToken<DataWithExpiration<com.vallenix.android.servant.data.gaozhong.KeypointTreeInfo>>(){});
    }

    public void clearCourseKeypointTree(int courseId) {
        // Removes both the plain and the chuzhong key variants for the course, each in its own
        // commit.
        userPreference().edit().remove(keyCourseKeypointTree(courseId)).commit();
        userPreference().edit().remove(keyChuzhongCourseKeypointTree(courseId)).commit();
    }

    /**
     * 获取各课程已设置的可选考点数量，未保存时返回null
     */
    public Map<Integer, Integer> getCourseSetOptionalKeypointCount() {
        // A missing key and a stored empty string both read as "", which returns null.
        String str = settingPreference().getString(KEY_COURSE_SET_OPTIONAL_KEYPOINT_COUNT, "");
        if (StringUtils.isEmpty(str)) {
            return null;
        }
        return JsonMapper.jsonToMap(str, new TypeToken<Map<Integer, Integer>>() {
        });
    }

    public void setCourseSetOptionalKeypointCount(Map<Integer, Integer> v) {
        // Serialised with the same Map<Integer, Integer> type token the getter parses with, so the
        // two stay symmetric.
        settingPreference().edit().putString(KEY_COURSE_SET_OPTIONAL_KEYPOINT_COUNT,
                JsonMapper.mapToJson(v, new TypeToken<Map<Integer, Integer>>() {
                })).commit();
    }

    public void clearCourseSetOptionalKeypointCount() {
        // After this the getter returns null again.
        settingPreference().edit().remove(KEY_COURSE_SET_OPTIONAL_KEYPOINT_COUNT).commit();
    }

    private static String keyCourseKeypointTree(int courseId) {
        return KEY_USER_COURSE_KEYPOINT_TREE + courseId;
    }

    private static String keyChuzhongCourseKeypointTree(int courseId) {
        return KEY_USER_CHUZHONG_COURSE_KEYPOINT_TREE + courseId;
    }

    /************************************************************ common ************************************************************/

    private static final String KEY_USER_ACCOUNT = "user.account";

    /** The account typed at login: the one the login store ({@link unnamed.UserStore}) keeps. */
    public void setUserAccount(String account) {
        // Delegates to UserStore, so the account is not written to any preference group of this
        // class and clearCommon does not clear it.
        unnamed.UserStore.getInstance().saveAccount(account);
    }

    public String getUserAccount() {
        return unnamed.UserStore.getInstance().getAccount();
    }

    private static final String KEY_USER_PASSWORD = "user.password";

    public void setUserPassword(String password) {
        // Written to the common group, so clearUser does not remove it.
        commonPreference().edit().putString(KEY_USER_PASSWORD, password).commit();
    }

    public String getUserPassword() {
        // Returns an empty string when nothing has been saved.
        return commonPreference().getString(KEY_USER_PASSWORD, "");
    }

    private static final String KEY_IS_SSO_ACCOUNT = "is.sso.account";

    public void setIsSsoAccount(boolean isSsoAccount) {
        commonPreference().edit().putBoolean(KEY_IS_SSO_ACCOUNT, isSsoAccount).commit();
    }

    public boolean isSsoAccount() {
        // Defaults to false when never set.
        return commonPreference().getBoolean(KEY_IS_SSO_ACCOUNT, false);
    }

    private static final String KEY_APE_HOST = "ape.host";

    public void setApeHost(String host) {
        commonPreference().edit().putString(KEY_APE_HOST, host).commit();
    }

    public String getApeHost() {
        // Each host getter returns an empty string when that host has never been set.
        return commonPreference().getString(KEY_APE_HOST, "");
    }

    private static final String KEY_APE_CDN_HOST = "ape.cdn.host";

    public void setApeCdnHost(String host) {
        commonPreference().edit().putString(KEY_APE_CDN_HOST, host).commit();
    }

    public String getApeCdnHost() {
        return commonPreference().getString(KEY_APE_CDN_HOST, "");
    }

    private static final String KEY_TRUMAN_HOST = "truman.host";

    public void setTrumanHost(String host) {
        commonPreference().edit().putString(KEY_TRUMAN_HOST, host).commit();
    }

    public String getTrumanHost() {
        return commonPreference().getString(KEY_TRUMAN_HOST, "");
    }

    private static final String KEY_TRUMAN_CDN_HOST = "truman.cdn.host";

    public void setTrumanCdnHost(String host) {
        commonPreference().edit().putString(KEY_TRUMAN_CDN_HOST, host).commit();
    }

    public String getTrumanCdnHost() {
        return commonPreference().getString(KEY_TRUMAN_CDN_HOST, "");
    }


    public static final String KEY_TIP_QUESTION = "tip.question";
    public static final String KEY_TIP_QUESTION_OUTRANGE = "tip.question.outrange";
    public static final String KEY_TIP_SCAN_HELP = "tip.scan.help";
    public static final String KEY_TIP_SCRATCH_QUESTION = "tip.scratch.question";
    public static final String KEY_TIP_MATERIAL_QUESTION = "tip.material.question";
    public static final String KEY_TIP_HOME_SLIDING_VIEW_NEW = "tip.home.sliding.view.new";
    public static final String KEY_TIP_PROFILE_NEW = "tip.profile.new.version";
    public static final String KEY_TIP_ALARM_NEW = "tip.alarm.new";
    public static final String KEY_TIP_ABOUT_NEW_VERSION = "tip.about.new.version";
    public static final String KEY_TIP_MINE_NEW_RED = "tip.mine.new.red";
    public static final String KEY_TIP_SETTING_NEW_GAOZHONG = "tip.setting.new.gaozhong";
    public static final String KEY_TIP_SETTING_NEW_CHUZHONG = "tip.setting.new.chuzhong";
    public static final String KEY_TIP_SETTING_NEW_GAOKAO = "tip.setting.new.gaokao";

    public static final String KEY_GUIDE_DOWNLOAD = "guide.download";
    public static final String KEY_GUIDE_INSTALL = "guide.install.real";
    public static final String KEY_GUIDE_PLAY_LAND = "guide.play.land";
    public static final String KEY_GUIDE_PLAY_PORT = "guide.play.port";
    public static final String KEY_GUIDE_POLITICS_HOT = "guide.politics.hot";
    public static final String KEY_GUIDE_QUICK_EXERCISE = "guide.quick.exercise";
    public static final String KEY_GUIDE_TEMPLATE_PRACTICE = "guide.template.practice";
    public static final String KEY_GUIDE_USER_REPORT = "guide.user.report";

    public static final String KEY_HOMEWORK_HAS_NEW = "homework.notification.new";
    public static final String KEY_HOMEWORK_LAST_ID = "homework.id.last";
    public static final String KEY_HOMEWORK_LAST_SYNC_TIME = "homework.sync.time";

    public static final String KEY_MKDS_CACHE_LOADED = "mkds.cache.loaded";
    public static final String KEY_MKDS_EXERCISE_ID = "mkds.cache.exercise.id";
    public static final String KEY_MKDS_LAST_CHECK_TIME = "mkds.check.time.last";

    public boolean isTipShowed(String titleKey) {
        // Same presence test as isUserTipShowed, but in the common group, so these flags outlive
        // clearUser and are shared across accounts on the device.
        return commonPreference().contains(titleKey);
    }

    public void setTipShowed(String titleKey) {
        commonPreference().edit().putBoolean(titleKey, true).commit();
    }

    public void resetTipShowed(String titleKey) {
        commonPreference().edit().remove(titleKey).commit();
    }

    public static final String KEY_ABTEST_REGISTER = "abtest.register";
    public static final String KEY_ABTEST_INSTALL_GUIDE = "abtest.install.guide";

    public int getABTestChoice(String key) {
        // Returns -1 when no choice has been recorded for the key.
        return commonPreference().getInt(key, -1);
    }

    public void setABTestChoice(String key, int value) {
        commonPreference().edit().putInt(key, value).commit();
    }

    private static final String KEY_REGISTER_COUNT = "register.count";

    public int getRegisterCount() {
        return commonPreference().getInt(KEY_REGISTER_COUNT, 0);
    }

    public void setRegisterCount(int registerCount) {
        commonPreference().edit().putInt(KEY_REGISTER_COUNT, registerCount).commit();
    }

    public void increaseRegisterCount() {
        // Read then write: the count goes from the stored value, 0 when unset, to one more, then
        // is committed.
        setRegisterCount(getRegisterCount() + 1);
    }

    private static final String KEY_REGISTER_START_TIMESTAMP = "register.start.timestamp";

    public void setRegisterStartTimestamp(long registerStartTimestamp) {
        commonPreference().edit().putLong(KEY_REGISTER_START_TIMESTAMP, registerStartTimestamp)
                .commit();
    }

    public long getRegisterStartTimestamp() {
        // Returns 0 when no start time has been stored.
        return commonPreference().getLong(KEY_REGISTER_START_TIMESTAMP, 0);
    }

    private static final String KEY_COMMIT_EXERCISE_COUNT = "commit.exercise.count";

    public int getCommitExerciseCount() {
        return commonPreference().getInt(KEY_COMMIT_EXERCISE_COUNT, 0);
    }

    public void increaseCommitExerciseCount() {
        // Same read-then-write step as increaseRegisterCount, starting from 0 when unset.
        setCommitExerciseCount(getCommitExerciseCount() + 1);
    }

    public void setCommitExerciseCount(int count) {
        commonPreference().edit().putInt(KEY_COMMIT_EXERCISE_COUNT, count).commit();
    }

    private static final String KEY_COMMIT_EXERCISE_PROMOTION_COUNT = "commit.exercise.promotion.count";

    public int getCommitExercisePromotionCount() {
        return commonPreference().getInt(KEY_COMMIT_EXERCISE_PROMOTION_COUNT, 0);
    }

    public void increaseCommitExercisePromotionCount() {
        setCommitExercisePromotionCount(getCommitExercisePromotionCount() + 1);
    }

    public void setCommitExercisePromotionCount(int count) {
        commonPreference().edit().putInt(KEY_COMMIT_EXERCISE_PROMOTION_COUNT, count).commit();
    }

    private static final String KEY_LATEST_VERSION = "notify.latest.version";

    public int getLatestVersion() {
        // Returns -1 until a version has been recorded.
        return commonPreference().getInt(KEY_LATEST_VERSION, -1);
    }

    public void setLatestVersion(int version) {
        commonPreference().edit().putInt(KEY_LATEST_VERSION, version).commit();
    }


    private static final String KEY_STAT_VENDOR_ACTIVE = "vendor.active";

    public String getVendorActiveForStatistics() {
        // Returns null when no vendor has been recorded.
        return commonPreference().getString(KEY_STAT_VENDOR_ACTIVE, null);
    }

    public void setVendorActiveForStatistics(String vendor) {
        commonPreference().edit().putString(KEY_STAT_VENDOR_ACTIVE, vendor).commit();
    }

    private static final String KEY_VERSION = "version";

    public int getVersionForDb() {
        int res = 0;
        try {
            // Any exception, such as the ClassCastException SharedPreferences throws when the key
            // holds a non-int, leaves the result at 0.
            res = commonPreference().getInt(KEY_VERSION, 0);
        }catch (Exception e) {
        }
        return res;
    }

    public void setVersionForDb(int version) {
        commonPreference().edit().putInt(KEY_VERSION, version).commit();
    }

    private static final String KEY_VERSION_FOR_FEATURE = "version.for.feature";

    public int getVersionForFeature() {
        return commonPreference().getInt(KEY_VERSION_FOR_FEATURE, 0);
    }

    public void setVersionForFeature(int version) {
        commonPreference().edit().putInt(KEY_VERSION_FOR_FEATURE, version).commit();
    }

    private static final String KEY_LATEST_NOTIFICATION = "latest.notification";

    public List<Notification> getLatestNotiInfo() {
        // Time-limited cache with a one-hour limit: 1000 * 60 * 60 = 3,600,000 ms.
        return getDataWithTimeLimit(commonPreference(), KEY_LATEST_NOTIFICATION, 1000L * 60 * 60,
                new TypeToken<DataWithExpiration<List<Notification>>>() {
                });
    }

    public void setLatestNotiInfo(List<Notification> notifications) {
        // The one-argument DataWithExpiration constructor builds the wrapper whose age the
        // matching getter checks.
        setDataWithTimeLimit(commonPreference(), KEY_LATEST_NOTIFICATION, notifications,
                new TypeToken<DataWithExpiration<List<Notification>>>() {
                });
    }

    private static final String KEY_LATEST_PROMOTION = "latest.promotion";

    /** The home menu's promotion, kept for an hour. */
    public com.vallenix.android.servant.data.protal.Promotion getLatestPromotionInfo() {
        return getDataWithTimeLimit(commonPreference(), KEY_LATEST_PROMOTION, 1000L * 60 * 60,
                new TypeToken<DataWithExpiration<com.vallenix.android.servant.data.protal.Promotion>>() {
                });
    }

    public void setLatestPromotionInfo(com.vallenix.android.servant.data.protal.Promotion promotion) {
        setDataWithTimeLimit(commonPreference(), KEY_LATEST_PROMOTION, promotion,
                new TypeToken<DataWithExpiration<com.vallenix.android.servant.data.protal.Promotion>>() {
                });
    }

    private static final String KEY_LATEST_RANK = "latest.rank";

    /** Whether the course's rank is open: kept for an hour, and while the rank cache version holds. */
    public Boolean getLastRankInfo(int courseId) {
        // Checks both an hour's age and the course's current rank cache version, while the setter
        // saves through the version-limit path. All courses share the one KEY_LATEST_RANK slot;
        // courseId only picks which version the stored value is compared with.
        return getDataWithExpiration(userPreference(), KEY_LATEST_RANK, 3600000L,
                CacheUtils.getCurrentVersion(courseId, com.vallenix.android.servant.constant.CacheConst.KEY_RANK_INFO),
                new TypeToken<DataWithExpiration<Boolean>>() {
                });
    }

    public void setLastRankInfo(int courseId, Boolean open) {
        setDataWithVersionLimit(userPreference(), KEY_LATEST_RANK, courseId,
                com.vallenix.android.servant.constant.CacheConst.KEY_RANK_INFO, open,
                new TypeToken<DataWithExpiration<Boolean>>() {
                });
    }

    private static final String KEY_NOTIFICATION_CLOSED = "notification.closed.ids";

    public Map<Integer, Long> getClosedNotiIdMap() {
        String ids = userPreference().getString(KEY_NOTIFICATION_CLOSED, "");
        // A blank stored value yields a new empty HashMap, so setNotiClosed can always add to the
        // result.
        return StringUtils.isBlank(ids) ? new HashMap<Integer, Long>(0) : JsonMapper
                .jsonToMap(ids, new TypeToken<Map<Integer, Long>>() {
                });
    }

    public void setNotiClosed(int id) {
        Map<Integer, Long> idMap = getClosedNotiIdMap();
        // Maps each closed notification id to the time it was closed in ms; closing the same id
        // again overwrites that time.
        idMap.put(id, System.currentTimeMillis());
        userPreference().edit().putString(KEY_NOTIFICATION_CLOSED,
                JsonMapper.mapToJson(idMap, new TypeToken<Map<Integer, Long>>() {
                })).commit();
    }

    private static final String KEY_ALARMS = "latest.alarms";

    public List<AlarmInfo> getAlarmsStored() {
        // Alarms now live in the common group; a value still in the user group is copied over on
        // first read and removed from there, so the move happens at most once per stored value.
        String result = commonPreference().getString(KEY_ALARMS, "");
        if (StringUtils.isBlank(result)) {
            result = userPreference().getString(KEY_ALARMS, "");
            if (StringUtils.isBlank(result)) {
                // Returns null when neither group holds alarms; getAlarms turns that into an empty
                // list.
                return null;
            }
            // move user to common
            commonPreference().edit().putString(KEY_ALARMS, result).commit();
            userPreference().edit().remove(KEY_ALARMS).commit();
        }
        return JsonMapper.jsonToList(result, new TypeToken<List<AlarmInfo>>() {
        });
    }

    public List<AlarmInfo> getAlarms() {
        List<AlarmInfo> alarms = getAlarmsStored();
        // Never returns null, so callers can iterate without a check.
        return alarms == null ? new ArrayList<AlarmInfo>(0) : alarms;
    }

    public void setAlarms(List<AlarmInfo> alarms) {
        commonPreference().edit()
                .putString(KEY_ALARMS, JsonMapper.listToJson(alarms, new TypeToken<List<AlarmInfo>>() {
                })).commit();
    }

    public String keyTip(int catagory) {
        // Example: category 40002 gives the key "tip.common.40002".
        return KEY_COMMON_TIP_PREFIX + catagory;
    }

    public void setSikaoMediaTip(Tip tip) {
        setDataWithTimeLimit(commonPreference(), keyTip(40002), tip,
                new TypeToken<DataWithExpiration<Tip>>() {
                });
    }

    public Tip getSikaoMediaTip() {
        // Kept for a week: 1000 * 60 * 60 * 24 * 7 = 604,800,000 ms.
        return getDataWithTimeLimit(commonPreference(), keyTip(40002),
                1000L * 60 * 60 * 24 * 7, new TypeToken<DataWithExpiration<Tip>>() {
                });
    }

    private static final String KEY_QUIZ_RANGE = "quiz.range";

    public QuizRange getQuizRange() {
        QuizRange quizRange = null;
        try {
            // A stored value that fails to parse is logged and null is returned, the same as when
            // nothing is stored.
            quizRange = getJsonValueFromSetting(KEY_QUIZ_RANGE, QuizRange.class);
        } catch (JsonException e) {
            L.e(this, e);
        }
        return quizRange;
    }

    public void setQuizRange(QuizRange quizRange) {
        setJsonToSetting(KEY_QUIZ_RANGE, quizRange);
    }

    private <T> void setDataWithVersionLimit(SharedPreferences preferences, String key,
                                             int currentCourseId, String[] localCacheKeys, T data,
                                             TypeToken<DataWithExpiration<T>> typeToken) {
        DataWithExpiration<T> dataWrapper = new DataWithExpiration<T>();
        // The version is the one CacheUtils reports now for this course and key set;
        // getDataWithVersionLimit compares against the same lookup, so a version change makes the
        // saved value read as stale.
        int version = CacheUtils.getCurrentVersion(currentCourseId, localCacheKeys);
        dataWrapper.setDataUpdatingCacheVersion(data, version);
        setDataWithExpiration(preferences, key, dataWrapper, typeToken);
    }

    private <T> T getDataWithVersionLimit(SharedPreferences preferences, String key,
                                          int currentCourseId, String[] localCacheKeys,
                                          TypeToken<DataWithExpiration<T>> typeToken) {
        int currentVersonId = CacheUtils.getCurrentVersion(currentCourseId, localCacheKeys);
        // Passes -1 in the expiration slot, while getDataWithTimeLimit passes -1 in the version
        // slot; CacheUtils.parseDataWithExpiration decides from these which limit applies.
        return getDataWithExpiration(preferences, key, -1, currentVersonId, typeToken);
    }


    private void clearDataWithVersionLimit(SharedPreferences preferences, String key) {
        clearDataWithExpiration(preferences, key);
    }

    private <T> void setDataWithTimeLimit(SharedPreferences preferences, String key, T data,
                                          TypeToken<DataWithExpiration<T>> typeToken) {
        setDataWithExpiration(preferences, key, new DataWithExpiration<T>(data), typeToken);
    }

    private <T> T getDataWithTimeLimit(SharedPreferences preferences, String key, long expiration,
                                       TypeToken<DataWithExpiration<T>> typeToken) {
        return getDataWithExpiration(preferences, key, expiration, -1, typeToken);
    }

    private <T> void setDataWithExpiration(SharedPreferences preferences, String key,
                                           DataWithExpiration<T> dataWrapper,
                                           TypeToken<DataWithExpiration<T>> typeToken) {
        String dataWrapperJson = JsonMapper.dataWithExpirationToJson(dataWrapper, typeToken);
        // Every cached value is stored as a single JSON string under its key.
        preferences.edit().putString(key, dataWrapperJson).commit();
    }

    private <T> T getDataWithExpiration(SharedPreferences preferences, String key,
                                        long expiration, int curVersion,
                                        TypeToken<DataWithExpiration<T>> typeToken) {
        // A missing key is passed on as an empty string for CacheUtils to handle.
        String dataWrapperJson = preferences.getString(key, "");
        return CacheUtils.parseDataWithExpiration(dataWrapperJson, expiration, curVersion, typeToken);
    }

    private void clearDataWithExpiration(SharedPreferences preferences, String key) {
        preferences.edit().remove(key).commit();
    }

    private String getKeyWithUserId(String key, int uid) {
        return key + "_ " + Integer.valueOf(uid).toString();
    }

    private String getKeyWithPostfix(String key, String postfixKey) {
        // Example: key "a" and postfix "b" give "a_b".
        return key + "_" + postfixKey;
    }

    private static final String KEY_MESSAGE_VIEWED = "message.viewed";
    private static final String KEY_MESSAGE_VIEWED_GAOZHONG = "message.viewed.gaozhong";
    private static final String KEY_MESSAGE_VIEWED_GAOKAO = "message.viewed.gaokao";
    private static final String KEY_MESSAGE_VIEWED_CHUZHONG = "message.viewed.chuzhong";

    private static final String KEY_UNREAD_MESSAGE_COUNT = "unread.message.count";
    private static final String KEY_UNREAD_MESSAGE_COUNT_GAOZHONG = "unread.message.count.gaozhong";
    private static final String KEY_UNREAD_MESSAGE_COUNT_GAOKAO = "unread.message.count.gaokao";
    private static final String KEY_UNREAD_MESSAGE_COUNT_CHUZHONG = "unread.message.count.chuzhong";

    public int getUnreadMessageCount() {
        // Returns 0 when no count has been stored.
        return userPreference().getInt(KEY_UNREAD_MESSAGE_COUNT, 0);
    }

    public void setUnreadMessageCount(int count) {
        userPreference().edit().putInt(KEY_UNREAD_MESSAGE_COUNT, count).commit();
    }
    private static final String KEY_VIEWED_UNREAD_MESSAGE_COUNT = "viewed.unread.message.count";
    private static final String KEY_VIEWED_UNREAD_MESSAGE_COUNT_GAOZHONG = "viewed.unread.message.count.gaozhong";
    private static final String KEY_VIEWED_UNREAD_MESSAGE_COUNT_GAOKAO = "viewed.unread.message.count.gaokao";
    private static final String KEY_VIEWED_UNREAD_MESSAGE_COUNT_CHUZHONG = "viewed.unread.message.count.chuzhong";


    private static final String KEY_INIT_CITIES = "init.city";
    private static final int CITY_INIT_MASK = 3;

    public void setCityInited() {
        // Stores the full mask value 3, which isCityInited accepts.
        commonPreference().edit().putInt(KEY_INIT_CITIES, CITY_INIT_MASK).commit();
    }

    public boolean isCityInited() {
        int initType = commonPreference().getInt(KEY_INIT_CITIES, 0);
        // Only a stored value of at least 3 counts: an unset key reads 0, and 1 or 2 also read as
        // not done.
        return initType >= CITY_INIT_MASK;
    }

    private static final String KEY_ALARM_LIVE = "alarm.live";

    public void setLiveAlarm(boolean isLiveAlarm) {
        userPreference().edit().putBoolean(KEY_ALARM_LIVE, isLiveAlarm).commit();
    }

    public boolean isLiveAlarmOpen() {
        return userPreference().getBoolean(KEY_ALARM_LIVE, false);
    }

    private static final String KEY_ALARM_LIVE_SYNC = "alarm.live.sync";

    public void setLiveAlarmSyncToday(boolean sync) {
        // Saves today's date as TimeUtils formats it, or an empty string to clear the mark.
        String date = sync ? TimeUtils.formatDate(System.currentTimeMillis()) : "";
        userPreference().edit().putString(KEY_ALARM_LIVE_SYNC, date).commit();
    }

    public boolean isLiveAlarmSyncToday() {
        boolean synced = false;
        try {
            String today = TimeUtils.formatDate(System.currentTimeMillis());
            String lastDate = userPreference().getString(KEY_ALARM_LIVE_SYNC, "");
            // True only when the saved date equals today's formatted date, so a mark from
            // yesterday reads false; any exception also gives false.
            synced = today.equals(lastDate);
        } catch (Exception e) {
        }
        return synced;
    }

    public void visitSydw() {
        int uid = UserLogic.getInstance().getUserIdNotException();
        // The key carries the current user id, for example "sydw.visit_7", and sits in the common
        // group, so each account on the device has its own flag and clearUser leaves it in place.
        String key = KEY_VISIT_SYDW + "_" + uid;
        commonPreference().edit().putBoolean(key, true).commit();
    }

    public boolean isSydwVisited() {
        int uid = UserLogic.getInstance().getUserIdNotException();
        String key = KEY_VISIT_SYDW + "_" + uid;
        return commonPreference().getBoolean(key, false);
    }

    @Override
    public SharedPreferences commonPreference() {
        // Both overrides return the parent's preference objects unchanged; every accessor here
        // goes through them.
        return super.commonPreference();
    }

    @Override
    public SharedPreferences userPreference() {
        return super.userPreference();
    }

    public static final String KEY_LATEST_AUDIO_TEST_RESULT = "audioTest.latest.result";

    public void setAudioTestResult(int result) {
        userPreference().edit().putInt(KEY_LATEST_AUDIO_TEST_RESULT, result).commit();
    }

    public int getAudioTestResult() {
        // Returns -1 until a result is saved; getNetworkTestResult uses the same default.
        return userPreference().getInt(KEY_LATEST_AUDIO_TEST_RESULT, -1);
    }

    public static final String KEY_SETTING_NETWORK_TEST = "setting.networkTest";

    public void setNetworkTestResult(int result) {
        userPreference().edit().putInt(KEY_SETTING_NETWORK_TEST, result).commit();
    }

    public int getNetworkTestResult() {
        return userPreference().getInt(KEY_SETTING_NETWORK_TEST, -1);
    }

    public static final String KEY_INTERVIEW_HOME_GUIDE_SHOWED = "interview.home.guide.showed";

    public void setInterviewHomeGuideShowed() {
        String userId = interviewHomeGuideKey();
        // Per-user flag in the common group, built by interviewHomeGuideKey.
        commonPreference().edit().putBoolean(userId, true).commit();
    }

    public boolean isInterviewHomeGuideShowed() {
        String userId = interviewHomeGuideKey();
        return commonPreference().getBoolean(userId, false);
    }

    private String interviewHomeGuideKey() {
        int userId = UserLogic.getInstance().getUserIdNotException();
        return KEY_INTERVIEW_HOME_GUIDE_SHOWED + "_" + userId;
    }

    public static final String KEY_LECTURE_FILTER_GUIDE_SHOWED = "lecture.filter.guide.showed";

    public void setEpisodeGuideShowed() {
        commonPreference().edit().putBoolean(episodeFilterGuideKey(), true).commit();
    }

    public boolean isEpisodeFilterGuideShowed() {
        return commonPreference().getBoolean(episodeFilterGuideKey(), false);
    }

    private String episodeFilterGuideKey() {
        int userId = UserLogic.getInstance().getUserIdNotException();
        // Uses the episode constant, declared further down; each of the episode and lecture guides
        // has its own per-user key, and each setter and getter pair shares one key.
        return KEY_EPISODE_FILTER_GUIDE_SHOWED + "_" + userId;
    }

    public static final String KEY_EPISODE_FILTER_GUIDE_SHOWED = "episode.filter.guide.showed";

    public void setLectureGuideShowed() {
        commonPreference().edit().putBoolean(lectureFilterGuideKey(), true).commit();
    }

    public boolean isLectureFilterGuideShowed() {
        return commonPreference().getBoolean(lectureFilterGuideKey(), false);
    }

    private String lectureFilterGuideKey() {
        int userId = UserLogic.getInstance().getUserIdNotException();
        return KEY_LECTURE_FILTER_GUIDE_SHOWED + "_" + userId;
    }

    public static final String KEY_LATEST_WEEK_REPORT_ID = "latest.weekReport.id";

    public void setLatestWeekReportId(String introUrl,String reportVersion) {
        // The id is the two strings joined with no separator, so "u" and "3" store "u3"; the
        // getter returns "-1" when nothing is saved for this user.
        commonPreference().edit().putString(weekReportIDKey(), introUrl+reportVersion).commit();
    }

    public String getLatestWeekReportId() {
        return commonPreference().getString(weekReportIDKey(), "-1");
    }

    public static final String KEY_LATEST_WEEK_REPORT_CHECKED = "latest.weekReport.checked";

    public void setLatestWeekReportChecked(boolean isChecked) {
        // Per-user flag in the common group; reads false until set.
        commonPreference().edit().putBoolean(weekReportCheckedKey(), isChecked).commit();
    }

    public boolean isLatestWeekReportChecked() {
        return commonPreference().getBoolean(weekReportCheckedKey(), false);
    }

    private String weekReportIDKey() {
        int userId = UserLogic.getInstance().getUserIdNotException();
        return KEY_LATEST_WEEK_REPORT_ID + "_" + userId;
    }

    private String weekReportCheckedKey() {
        int userId = UserLogic.getInstance().getUserIdNotException();
        return KEY_LATEST_WEEK_REPORT_CHECKED + "_" + userId;
    }

    /**
     * 升级
     */
    public void upgrade(){
        // The data version is kept in KvDb, not in these preference groups, so clearing any group
        // does not make a migration run again.
        int version = KvDb.getDefaultKvStore().getInt("sharedpreferences.data.version", 0);
        if (version < data_version){
            // Each pass applies the step for the current version and then raises it, so a device
            // several versions behind runs every missing step in order.
            while(version < data_version){
                switch(version){
                    case 0:
                        List<AlarmInfo> alarmInfos =  AlarmScheduler.getInstance().getAlarms();
                        Iterator<AlarmInfo> e =  alarmInfos.iterator();
                        while (e.hasNext()) {
                            AlarmInfo alarmInfo = e.next();
                            // Alarms whose type is 1 are dropped through the iterator's remove,
                            // which avoids the ConcurrentModificationException that removing from
                            // the list mid-loop would cause.
                            if (alarmInfo.getType() == 1) {
                                e.remove();
                            }
                        }
                        AlarmScheduler.getInstance().setAlarms(alarmInfos);
                        break;
                }
                version++;
            }
            // Saved only after all steps have run; when the stored version is already at
            // data_version nothing is read or written beyond the first lookup.
            KvDb.getDefaultKvStore().set("sharedpreferences.data.version", data_version);
        }
    }

    // friends (the older generation's friend screens)

    private static final String KEY_FRIEND_CONTACT_ENABLE = "friend.contact.enable";
    private static final String KEY_FRIEND_HAS_NEW_VISITED = "friend.has.new.visited";
    private static final String KEY_LATEST_FRIEND_NEW_IDS = "latest.friend.new.ids";

    public void setFriendContactEnable() {
        // Friend flags live in the user group, so clearUser resets them to false.
        userPreference().edit().putBoolean(KEY_FRIEND_CONTACT_ENABLE, true).commit();
    }

    public boolean isFriendContactEnable() {
        return userPreference().getBoolean(KEY_FRIEND_CONTACT_ENABLE, false);
    }

    public void setFriendHasNewVisited(boolean has) {
        userPreference().edit().putBoolean(KEY_FRIEND_HAS_NEW_VISITED, has).commit();
    }

    public boolean isFriendHasNewVisited() {
        return userPreference().getBoolean(KEY_FRIEND_HAS_NEW_VISITED, false);
    }

    public List<Integer> getFriendNewIds() {
        // Time-limited to one hour (3,600,000 ms) and, being in the user group, dropped by
        // clearUser.
        return getDataWithTimeLimit(userPreference(), KEY_LATEST_FRIEND_NEW_IDS, 3600000L,
                new TypeToken<DataWithExpiration<List<Integer>>>() {});
    }

    public void setFriendNewIds(List<Integer> v) {
        setDataWithTimeLimit(userPreference(), KEY_LATEST_FRIEND_NEW_IDS, v,
                new TypeToken<DataWithExpiration<List<Integer>>>() {});
    }
}
