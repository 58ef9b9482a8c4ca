/*
 * Persists the app's settings, flags, counters and cached server data in Android
 * SharedPreferences, using the user, common, setting and cookie stores inherited from FbPrefStore.
 * The single instance comes from getInstance. Each value sits under a fixed key or a key built
 * from a prefix plus a course or type id. Cached objects are wrapped in DataWithExpiration,
 * serialized to JSON and later judged by CacheUtils against a time limit, a cache version or both.
 * The store chosen for each key decides which clear method wipes it. Every write uses commit(), so
 * it runs synchronously on the calling thread.
 */
package com.vallenix.android.servant.datasource;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vallenix.android.common.data.DataWithExpiration;
import com.vallenix.android.common.dataSource.FbPrefStore;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.util.L;
import unnamed.StringUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.constant.CacheConst;
import com.vallenix.android.servant.data.User;
import com.vallenix.android.uni.data.alarm.AlarmInfo;
import com.vallenix.android.servant.data.course.CourseConfig;
import com.vallenix.android.servant.data.gaokao.UserOptionalKeypoint;
import com.vallenix.android.servant.data.gaozhong.KeypointTreeInfo;
import com.vallenix.android.servant.data.profile.QuizRange;
import com.vallenix.android.uni.data.protal.Notification;
import com.vallenix.android.servant.data.protal.Promotion;
import com.vallenix.android.uni.data.sikao.Tip;
import com.vallenix.android.uni.util.CacheUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrefStore extends FbPrefStore {
    /** 共享参数：common. */
    public static final String KEY_VERSION = "version";
    /**
     * keyTip appends the type id directly, so keyTip(40002) yields "tip.common.40002", the key the
     * sikao media tip is stored under.
     */
    private static final String KEY_COMMON_TIP_PREFIX = "tip.common.";
    /** 是否已展示手撕题目新增红点 */
    public static final String KEY_TIP_SCRATCH_QUESTION = "tip.scratch.question";
    /** 是否已展示申论素材题新增红点 */
    public static final String KEY_TIP_MATERIAL_QUESTION = "tip.material.question";
    /** 是否展示首页滑动引导 */
    public static final String KEY_TIP_HOME_SLIDING = "tip.home.sliding";
    /** 是否将更新内容展示为红点 */
    public static final String KEY_TIP_ABOUT_NEW_VERSION = "tip.about.new.version";
    /** 是否已展示首页滑动页面新功能红点 */
    public static final String KEY_TIP_HOME_SLIDING_VIEW_NEW = "tip.home.sliding.view.new";
    /** 是否已展示个人页新功能红点 */
    public static final String KEY_TIP_PROFILE_NEW = "tip.profile.new.version";
    /** 是否已展示好友新功能红点 */
    public static final String KEY_TIP_FRIEND_NEW = "tip.friend.new.ids";
    /** 功能版本号 */
    public static final String KEY_VERSION_FOR_FEATURE = "version.for.feature";
    /** 超出范围题目的提示 */
    public static final String KEY_TIP_QUESTION_OUTRANGE = "tip.question.outrange";
    /** 是否已展示提醒新功能红点 */
    public static final String KEY_TIP_ALARM_NEW = "tip.alarm.new";
    /** 题目提示 */
    public static final String KEY_TIP_QUESTION = "tip.question";
    /**
     * BD推送Key
     */
    public static final String KEY_BD_PUSH_KEY = "bd.push.key";
    /** 是否展示扫描帮助 */
    public static final String KEY_TIP_SCAN_HELP = "tip.scan.help";
    /** 用户账号 */
    private static final String KEY_USER_ACCOUNT = "user.account";
    /** 用户密码 */
    private static final String KEY_USER_PASSWORD = "user.password";
    /** 是否单点登录账号 */
    private static final String KEY_IS_SSO_ACCOUNT = "is.sso.account";
    /** 安装引导 */
    public static final String KEY_GUIDE_INSTALL = "guide.install.real";
    /** 模板练习引导 */
    public static final String KEY_GUIDE_TEMPLATE_PRACTICE = "guide.template.practice";
    /**快速刷题入口引导*/
    public static final String KEY_GUIDE_QUICK_EXERCISE = "guide.quick.exercise";
    /**报告详情入口引导*/
    public static final String KEY_GUIDE_USER_REPORT = "guide.user.report";
    /**政治热点页面的入口*/
    public static final String KEY_GUIDE_POLITICS_HOT = "guide.politics.hot";
    /** AB测试 安装引导*/
    public static final String KEY_ABTEST_INSTALL_GUIDE = "abtest.install.guide";
    /** AB测试 注册*/
    public static final String KEY_ABTEST_REGISTER = "abtest.register";
    /** 学习提醒 */
    public static final String KEY_FEATURE_ALARM_NEW = "feature.alarm.new";
    /** 通知已关闭. */
    public static final String KEY_NOTIFICATION_CLOSED = "notification.closed.ids";
    /** 是否已开启通讯录好友. */
    public static final String KEY_FRIEND_CONTACT_ENABLE = "friend.contact.enable";
    /** 好友新访问已查看. */
    public static final String KEY_FRIEND_HAS_NEW_VISITED = "friend.has.new.visited";
    //提交练习次数
    public static final String KEY_COMMIT_EXERCISE_COUNT = "commit.exercise.count";
    //提交练习后推广提示的次数
    public static final String KEY_COMMIT_EXERCISE_PROMOTION_COUNT = "commit.exercise.promotion.count";
    //提交练习后的推广提示已完成
    public static final String KEY_COMMIT_EXERCISE_PROMOTION_DONE = "commit.exercise.promotion.done";
    //已提示的最新版本号
    public static final String KEY_NOTIFY_LATEST_VERSION = "notify.latest.version";
    /** 注册数量 */
    public static final String KEY_REGISTER_COUNT = "register.count";
    /** 注册开始时间 */
    public static final String KEY_REGISTER_START_TIMESTAMP = "register.start.timestamp";
    /**
     * 最新的推广数据
     */
    public static final String KEY_LATEST_PROMOTION = "latest.promotion";
    /**
     * 最新的通知数据
     */
    public static final String KEY_LATEST_NOTIFICATION = "latest.notification";
    /**
     * 最近的排行榜开放状态.
     */
    public static final String KEY_LATEST_RANK = "latest.rank";
    /** 最新好友id. */
    public static final String KEY_LATEST_FRIEND_NEW_IDS = "latest.friend.new.ids";
    /**
     * keyOptionalKeypoint appends the course id, so course 2 maps to "optional.keypoint.2" in the
     * setting store.
     */
    private static final String KEY_SETTING_OPTIONAL_KEYPOINT_PREFIX = "optional.keypoint.";
    /**
     * Holds one JSON map from course id to count in the setting store, rewritten as a whole on
     * each save.
     */
    private static final String KEY_COURSE_SET_OPTIONAL_KEYPOINT_COUNT = "course.set.optional.keypoint.count";
    /**
     * Despite the name, this key stores the course id passed to setCurrentCourseId, and reads
     * return 0 when nothing is saved.
     */
    public static final String KEY_CURRENT_COURSE_INDEX = "current.course.index";
    /**
     * keyCourseCategoryId appends the course id with no separator, so course 3 maps to
     * "course.category.id.prefix3".
     */
    private static final String KEY_USER_COURSE_CATEGORY_ID_PREFIX = "course.category.id.prefix";
    /**
     * QuizRange is saved as JSON in the setting store through setJsonToSetting, so
     * clearSettingInfo removes it.
     */
    private static final String KEY_QUIZ_RANGE = "quiz.range";
    /** 最新拉取的闹钟数据. */
    public static final String KEY_ALARMS = "latest.alarms";
    /** 最新拉取的消息个数. */
    public static final String KEY_UNREAD_MESSAGE_COUNT = "unread.message.count";
    /**
     * keyCourseKeypointTree appends the course id with no separator, so course 5 maps to
     * "course_keypoint_tree5" in the user store.
     */
    private static final String KEY_USER_COURSE_KEYPOINT_TREE = "course_keypoint_tree";
    /** 上次记录的倒计时时间. */
    public static final String KEY_LAST_COUNT_DOWN = "last.count.down";
    /**
     * The logged-in User is kept as JSON in the user store, so clearUserInfo removes it along with
     * the other per-user data.
     */
    private static final String KEY_LOGIN_USER = "login.user";
    /**
     * Both host keys live in the common store, so they survive clearUserInfo, and their getters
     * return "" until a value is set.
     */
    private static final String KEY_CDN_HOST = "cdn.host";
    private static final String KEY_HOST = "host";

    /**
     * volatile lets the unlocked null check in getInstance see a fully constructed instance once
     * another thread has published it.
     */
    private static volatile PrefStore me;

    /**
     * Private, so getInstance is the only way to get a PrefStore.
     */
    private PrefStore() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    static PrefStore getInstance() {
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
     * Wipes the entire user store: login user, current course, category ids, user tips, closed
     * notifications, friend data, rank flag, count down, unread count, push key, register start
     * time and keypoint trees. Common-store data such as account, tips and alarms is kept.
     */
    public void clearUserInfo() {
        userPreference().edit().clear().commit();
    }
    
    /**
     * Wipes the setting store, which holds the quiz range, the optional keypoints and their
     * per-course counts.
     */
    public void clearSettingInfo() {
        settingPreference().edit().clear().commit();
    }
    
    public void clearAuthInfo() {
        cookiePreference().edit().clear().commit();
    }

    /**
     * Returns null instead of throwing when the stored JSON cannot be parsed, and logs the
     * exception.
     */
    public User getLoginUser() {
        try {
            return getJsonValueFromUser(KEY_LOGIN_USER, User.class);
        } catch (JsonException e) {
            L.e(this, e);
            return null;
        }
    }
    
    public void setLoginUser(User v) {
        setJsonToUser(KEY_LOGIN_USER, v);
    }
    
    public void setCurrentCourseId(int courseId) {
        userPreference().edit().putInt(KEY_CURRENT_COURSE_INDEX, courseId).commit();
    }
    
    public int getCurrentCourseId() {
        return userPreference().getInt(KEY_CURRENT_COURSE_INDEX, 0);
    }

    /**
     * Each course gets its own key, so values for different courses do not overwrite each other.
     * The getter returns 0 for a course never set.
     */
    public void setCourseCategoryId(int courseId, int value) {
        userPreference().edit().putInt(keyCourseCategoryId(courseId), value).commit();
    }

    public int getCourseCategoryId(int courseId) {
        return userPreference().getInt(keyCourseCategoryId(courseId), 0);
    }
    
    private String keyCourseCategoryId(int courseId) {
        return KEY_USER_COURSE_CATEGORY_ID_PREFIX + courseId;
    }

    /**
     * Account, password and SSO flag are kept in the common store, so clearing user info leaves
     * them in place.
     */
    public void setUserAccount(String v) {
        commonPreference().edit().putString(KEY_USER_ACCOUNT, v).commit();
    }

    public String getUserAccount() {
        return commonPreference().getString(KEY_USER_ACCOUNT, "");
    }

    public void setUserPassword(String v) {
        commonPreference().edit().putString(KEY_USER_PASSWORD, v).commit();
    }

    public String getUserPassword() {
        return commonPreference().getString(KEY_USER_PASSWORD, "");
    }

    /**
     * isSsoAccount returns false until this has been called.
     */
    public void setIsSsoAccount(boolean v) {
        commonPreference().edit().putBoolean(KEY_IS_SSO_ACCOUNT, v).commit();
    }

    public boolean isSsoAccount() {
        return commonPreference().getBoolean(KEY_IS_SSO_ACCOUNT, false);
    }

    /**
     * Checks only that the key exists, not its value, so an entry stored as false still counts as
     * shown. Removing the key with resetTipShowed is what makes it unshown again.
     */
    public boolean isTipShowed(String key) {
        return commonPreference().contains(key);
    }

    public void setTipShowed(String key) {
        commonPreference().edit().putBoolean(key, true).commit();
    }

    public void resetTipShowed(String key) {
        commonPreference().edit().remove(key).commit();

    }
    
    /**
     * Same contains-based check as isTipShowed, but on the user store, so clearUserInfo resets
     * every user tip at once.
     */
    public boolean isUserTipShowed(String key) {
        return userPreference().contains(key);
    }

    public void setUserTipShowed(String key) {
        userPreference().edit().putBoolean(key, true).commit();
    }

    public void resetUserTipShowed(String key) {
        userPreference().edit().remove(key).commit();
    }

    public void setNotifyLatestVersion(int version){
        commonPreference().edit().putInt(KEY_NOTIFY_LATEST_VERSION, version).commit();
    }

    /**
     * Returns -1 until setNotifyLatestVersion has stored a version.
     */
    public int getNotifyLatestVersion(){
        return commonPreference().getInt(KEY_NOTIFY_LATEST_VERSION, -1);
    }
    public int getCommitExerciseCount() {
        return commonPreference().getInt(KEY_COMMIT_EXERCISE_COUNT, 0);
    }

    /**
     * Reads the count, adds one and writes it back; the default of 0 means the first call stores
     * 1.
     */
    public void increaseCommitExerciseCount() {
        setCommitExerciseCount(getCommitExerciseCount() + 1);
    }

    public void setCommitExerciseCount(int count) {
        commonPreference().edit().putInt(KEY_COMMIT_EXERCISE_COUNT, count).commit();
    }

    public int getCommitExercisePromotionCount() {
        return commonPreference().getInt(KEY_COMMIT_EXERCISE_PROMOTION_COUNT, 0);
    }

    /**
     * Same read-add-write pattern as increaseCommitExerciseCount, starting from 0.
     */
    public void increaseCommitExercisePromotionCount() {
        setCommitExercisePromotionCount(getCommitExercisePromotionCount() + 1);
    }

    public void setCommitExercisePromotionCount(int count) {
        commonPreference().edit().putInt(KEY_COMMIT_EXERCISE_PROMOTION_COUNT, count).commit();
    }

    /**
     * 60 * 60 * 1000 = 3,600,000 ms, one hour, the same value the other getters pass as the
     * literal 3600000L.
     */
    private static final long PROMOTION_DEFAULT_EXPIRED_TIME = 60 * 60 * 1000L;
    /**
     * Returns whatever CacheUtils.parseDataWithExpiration yields for the stored wrapper under a
     * one-hour limit.
     */
    public Promotion getLatestPromotionInfo() {
        return getDataWithTimeLimit(commonPreference(), KEY_LATEST_PROMOTION, PROMOTION_DEFAULT_EXPIRED_TIME,
                new TypeToken<DataWithExpiration<Promotion>>() {
                });
    }

    /**
     * The time limit is not stored. It is supplied only when reading, by getLatestPromotionInfo.
     */
    public void setLatestPromotionInfo(Promotion promotion) {
        setDataWithTimeLimit(commonPreference(), KEY_LATEST_PROMOTION, promotion, new TypeToken<DataWithExpiration<Promotion>>() {
        });
    }

    /**
     * Tags the flag with the current cache version for this course's rank info. A single key is
     * shared by all courses, so a call for another course overwrites it.
     */
    public void setLastRankInfo(final int courseId,final boolean has) {
        final DataWithExpiration<Boolean> dataWrapper = new DataWithExpiration<Boolean>(has,
                CacheUtils.getCurrentVersion(courseId, CacheConst.KEY_RANK_INFO));
        setDataWithExpiration(userPreference(), KEY_LATEST_RANK, dataWrapper,
                new TypeToken<DataWithExpiration<Boolean>>() {
                });
    }

    /**
     * Passes both the one-hour limit and the course's current rank cache version to CacheUtils,
     * which decides whether the saved flag is still usable.
     */
    public Boolean getLastRankInfo(final int courseId) {
        return getDataWithExpiration(userPreference(), KEY_LATEST_RANK, 3600000L,
                CacheUtils.getCurrentVersion(courseId, CacheConst.KEY_RANK_INFO),
                new TypeToken<DataWithExpiration<Boolean>>() {
                });
    }

    /**
     * Read under a one-hour limit. setLatestNotiInfo stores the list without a limit.
     */
    public List<Notification> getLatestNotiInfo() {
        return getDataWithTimeLimit(commonPreference(),KEY_LATEST_NOTIFICATION,3600000L,
                new TypeToken<DataWithExpiration<List<Notification>>>(){});
    }

    public void setLatestNotiInfo(List<Notification> v){
        setDataWithTimeLimit(commonPreference(),KEY_LATEST_NOTIFICATION,v,
                new TypeToken<DataWithExpiration<List<Notification>>>(){});
    }

    /**
     * A missing or blank entry yields a new empty map, so callers such as setNotiClosed can add to
     * it without a null check. Otherwise the JSON maps a notification id to the time in
     * milliseconds when it was closed.
     */
    public Map<Integer, Long> getClosedNotiIdMap() {
        String str = userPreference().getString(KEY_NOTIFICATION_CLOSED, "");
        if (StringUtils.isBlank(str)) {
            return new HashMap<Integer, Long>(0);
        }
        return JsonMapper.jsonToMap(str, new TypeToken<Map<Integer, Long>>() {
        });

    }

    /**
     * Loads the whole map, adds this id and rewrites the whole JSON string. Closing the same id
     * again replaces its earlier timestamp.
     */
    public void setNotiClosed(int id) {
        Map<Integer, Long> map = getClosedNotiIdMap();
        map.put(id, System.currentTimeMillis());
        String json = JsonMapper.mapToJson(map, new TypeToken<Map<Integer, Long>>() {
        });
        userPreference().edit().putString(KEY_NOTIFICATION_CLOSED, json).commit();
    }

    /**
     * Only ever stores true. Within this class, the flag goes back to false only when
     * clearUserInfo wipes the user store.
     */
    public void setFriendContactEnable() {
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

    /**
     * Read under a one-hour limit from the user store.
     */
    public List<Integer> getFriendNewIds() {
        return getDataWithTimeLimit(userPreference(),KEY_LATEST_FRIEND_NEW_IDS,3600000L,
                new TypeToken<DataWithExpiration<List<Integer>>>(){});
    }

    public void setFriendNewIds(List<Integer> v) {
        setDataWithTimeLimit(userPreference(),KEY_LATEST_FRIEND_NEW_IDS,v,
                new TypeToken<DataWithExpiration<List<Integer>>>(){});
    }

    /**
     * Reads from the common store first. If that is blank, it falls back to the user store, where
     * older versions kept alarms, and moves any value found there into the common store. Later
     * reads then hit the common store directly. Returns null when neither store has data.
     */
    public List<AlarmInfo> getAlarmsStored() {
        String str = commonPreference().getString(KEY_ALARMS, "");
        if (StringUtils.isBlank(str)) {
            //老版本存在用户目录
            str = userPreference().getString(KEY_ALARMS, "");
            if (StringUtils.isBlank(str)) {
                return null;
            }
            //移动数据位置
            commonPreference().edit().putString(KEY_ALARMS, str).commit();
            userPreference().edit().remove(KEY_ALARMS).commit();
        }

        return JsonMapper.jsonToList(str, new TypeToken<List<AlarmInfo>>() {
        });
    }

    /**
     * Wraps getAlarmsStored and turns its null into an empty list for callers.
     */
    public List<AlarmInfo> getAlarms() {
        List<AlarmInfo> l = getAlarmsStored();
        return l == null ? new ArrayList<AlarmInfo>(0) : l;

    }

    /**
     * Writes only to the common store, the location getAlarmsStored reads first.
     */
    public void setAlarms(List<AlarmInfo> l) {
        String str = JsonMapper.listToJson(l, new TypeToken<List<AlarmInfo>>() {
        });
        commonPreference().edit().putString(KEY_ALARMS, str).commit();
    }

    /**
     * Returns -1 when no count down has been recorded.
     */
    public int getLastCountDown() {
        return userPreference().getInt(KEY_LAST_COUNT_DOWN, -1);
    }

    public void setLastCountDown(int v) {
        userPreference().edit().putInt(KEY_LAST_COUNT_DOWN, v).commit();
    }

    public int getUnreadMessageCount() {
        return userPreference().getInt(KEY_UNREAD_MESSAGE_COUNT, 0);
    }

    public void setUnreadMessageCount(int v) {
        userPreference().edit().putInt(KEY_UNREAD_MESSAGE_COUNT, v).commit();
    }

    /**
     * Kept in the user store, so clearUserInfo resets it to "".
     */
    public String getBdPushKey() {
        return userPreference().getString(KEY_BD_PUSH_KEY, "");
    }

    public void setBdPushKey(String v) {
        userPreference().edit().putString(KEY_BD_PUSH_KEY, v).commit();
    }

    /**
     * Takes any key, such as KEY_ABTEST_INSTALL_GUIDE, and returns -1 when no choice has been
     * stored for it.
     */
    public int getABTestChoice(String key) {
        return commonPreference().getInt(key, -1);
    }

    public void setABTestChoice(String key, int choice) {
        commonPreference().edit().putInt(key, choice).commit();
    }

    /**
     * The register count lives in the common store, but the start timestamp is in the user store.
     * clearUserInfo therefore resets the timestamp to 0 and keeps the count.
     */
    public int getRegisterCount() {
        return commonPreference().getInt(KEY_REGISTER_COUNT, 0);
    }

    public void setRegisterCount(int count) {
        commonPreference().edit().putInt(KEY_REGISTER_COUNT, count).commit();
    }

    public void increaseRegisterCount() {
        setRegisterCount(getRegisterCount() + 1);
    }
    public void setRegisterStartTimestamp(long timestamp) {
        userPreference().edit().putLong(KEY_REGISTER_START_TIMESTAMP, timestamp).commit();
    }
    public long getRegisterStartTimestamp() {
        return userPreference().getLong(KEY_REGISTER_START_TIMESTAMP, 0L);
    }

    /**
     * Returns null and logs the exception when the stored JSON cannot be parsed.
     */
    public QuizRange getQuizRange() {
        try {
            return getJsonValueFromSetting(KEY_QUIZ_RANGE, QuizRange.class);
        } catch (JsonException e) {
            L.e(this, e);
            return null;
        }
    }
    public void setQuizRange(QuizRange v) {
        setJsonToSetting(KEY_QUIZ_RANGE, v);
    }

    /**
     * Stored under the plain key "version" in the common store, with a default of 0.
     */
    public int getVersionForDb() {
        return commonPreference().getInt(KEY_VERSION, 0);
    }

    public void setVersionForDb(int version) {
        commonPreference().edit().putInt(KEY_VERSION, version).commit();
    }

    public int getVersionForFeature() {
        return commonPreference().getInt(KEY_VERSION_FOR_FEATURE, 0);
    }

    public void setVersionForFeature(int version) {
        commonPreference().edit().putInt(KEY_VERSION_FOR_FEATURE, version).commit();
    }

    //sikao media tip
    private static final long ALBUM_VISIT_EXPIRE = 7 * 24 * 60 * 60 * 1000L;
    /**
     * Stored without a limit under keyTip(40002). getSikaoMediaTip applies ALBUM_VISIT_EXPIRE, 7 *
     * 24 * 60 * 60 * 1000 = 604,800,000 ms or seven days, when reading.
     */
    public void setSikaoMediaTip(final Tip tip) {
        setDataWithTimeLimit(commonPreference(),keyTip(40002), tip,
                new TypeToken<DataWithExpiration<Tip>>() {
                });
    }
    public Tip getSikaoMediaTip() {
        return getDataWithTimeLimit(commonPreference(), keyTip(40002), ALBUM_VISIT_EXPIRE,
                new TypeToken<DataWithExpiration<Tip>>() {
                });
    }

    /**
     * Public so other callers can build the same "tip.common." keys that this class uses.
     */
    public String keyTip(int typeId) {
        return KEY_COMMON_TIP_PREFIX + typeId;
    }

    /**
     * 获取各课程已设置的可选考点数量，未保存时返回null
     */
    public Map<Integer, Integer> getCourseSetOptionalKeypointCount() {
        // Returns null rather than an empty map when nothing is saved, so callers can tell "never
        // saved" from "saved empty". TextUtils.isEmpty does not treat a whitespace-only string as
        // empty, so such a string reaches the parser.
        String str = settingPreference().getString(KEY_COURSE_SET_OPTIONAL_KEYPOINT_COUNT, "");
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return (JsonMapper.jsonToMap(str, new TypeToken<Map<Integer, Integer>>() {
        }));
    }

    /**
     * Replaces the stored map as a whole. Callers must pass every course's count, not only the
     * changed one.
     */
    public void setCourseSetOptionalKeypointCount(Map<Integer, Integer> v) {
        settingPreference().edit().putString(KEY_COURSE_SET_OPTIONAL_KEYPOINT_COUNT,
                JsonMapper.mapToJson(v, new TypeToken<Map<Integer, Integer>>() {
                })).commit();
    }

    public void clearCourseSetOptionalKeypointCount() {
        settingPreference().edit().remove(KEY_COURSE_SET_OPTIONAL_KEYPOINT_COUNT).commit();
    }

    // 可选考点设置，每个课程各自对应一个值
    public UserOptionalKeypoint getOptionalKeypoint(int courseId) {
        // Per-course entry in the setting store, validated against the cache version of
        // CacheConst.KEY_OPTIONAL_KEYPOINT for that course.
        return getDataWithVersionLimit(settingPreference(), keyOptionalKeypoint(courseId),courseId,
                CacheConst.KEY_OPTIONAL_KEYPOINT, new TypeToken<DataWithExpiration<UserOptionalKeypoint>>(){});
    }

    public void setOptionalKeypoint(int courseId, final UserOptionalKeypoint v) {
        setDataWithVersionLimit(settingPreference(), keyOptionalKeypoint(courseId),courseId,
                CacheConst.KEY_OPTIONAL_KEYPOINT, v, new TypeToken<DataWithExpiration<UserOptionalKeypoint>>(){});
    }

    /**
     * Removes only this course's entry. Other courses' keypoints and the count map stay.
     */
    public void clearOptionalKeypoint(int courseId) {
        clearDataWithVersionLimit(settingPreference(),keyOptionalKeypoint(courseId));
    }

    public String keyOptionalKeypoint(int courseId) {
        return KEY_SETTING_OPTIONAL_KEYPOINT_PREFIX + courseId;
    }

    //知识点树
    public boolean isCourseKeypointTreeCached (final CourseConfig[] courses) {
        // The cache is checked only in the gaozhong configuration; every other configuration
        // returns true without looking. An empty array also returns true.
        if (AppConfig.getInstance().isGaozhong()) {
            for (CourseConfig course : courses) {
                KeypointTreeInfo keypointTreeInfo = getCourseKeypointTree(course.getId());
                // Fails on the first course whose tree is missing or whose stored name differs
                // from the course description, so a changed description makes the cached tree
                // count as stale.
                if(keypointTreeInfo == null || !keypointTreeInfo.getName().equals(course.getDesc())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Stored in the user store, so clearUserInfo drops every course's tree.
     */
    public KeypointTreeInfo getCourseKeypointTree(int courseId) {
        return getDataWithVersionLimit(userPreference(), keyCourseKeypointTree(courseId),courseId,
                CacheConst.KEY_COURSE_KEYPOINT_TREE, new TypeToken<DataWithExpiration<KeypointTreeInfo>>(){});
    }

    public void setCourseKeypointTree(int courseId, KeypointTreeInfo keypointTree) {
        setDataWithVersionLimit(userPreference(), keyCourseKeypointTree(courseId),courseId,
                CacheConst.KEY_COURSE_KEYPOINT_TREE, keypointTree, new TypeToken<DataWithExpiration<KeypointTreeInfo>>(){});
    }

    /**
     * Removes the key directly, which has the same effect as clearDataWithExpiration on this key.
     */
    public void clearCourseKeypointTree(int courseId) {
        userPreference().edit().remove(keyCourseKeypointTree(courseId)).commit();
    }

    private String keyCourseKeypointTree(int courseId) {
        return KEY_USER_COURSE_KEYPOINT_TREE + courseId;
    }

    /**
     * Stamps the value with CacheUtils' current version for the course and cache keys, then
     * serializes it through setDataWithExpiration. getDataWithVersionLimit must be given the same
     * course id and keys.
     */
    public <T> void setDataWithVersionLimit(SharedPreferences pf, final String key, final int courseId,
                                      final String[] keys, final T v, TypeToken<DataWithExpiration<T>> valueType) {
        DataWithExpiration<T> dataWrapper = new DataWithExpiration<T>();
        dataWrapper.setDataUpdatingCacheVersion(v,CacheUtils.getCurrentVersion(courseId, keys));
        setDataWithExpiration(pf, key,dataWrapper, valueType);
    }

    /**
     * Mirrors setDataWithVersionLimit. It passes -1 in the time-limit slot and the freshly
     * computed current version, and CacheUtils.parseDataWithExpiration compares that version with
     * the stored one.
     */
    public <T> T getDataWithVersionLimit(SharedPreferences pf, final String key, final int courseId,
            final String[] keys, TypeToken<DataWithExpiration<T>> valueType) {
        return getDataWithExpiration(pf, key, -1,
                CacheUtils.getCurrentVersion(courseId, keys), valueType);
    }

    /**
     * Plain delegation. The key is removed without regard to its version.
     */
    public void clearDataWithVersionLimit(SharedPreferences pf, final String key) {
        clearDataWithExpiration(pf, key);
    }


    /**
     * No version is attached. The wrapper comes from the one-argument constructor, and the time
     * limit is chosen by each reader, so one entry can be read with different limits.
     */
    public <T> void setDataWithTimeLimit(SharedPreferences pf, final String key,final T v,
                                         TypeToken<DataWithExpiration<T>> valueType) {
        setDataWithExpiration(pf, key, new DataWithExpiration<T>(v),valueType);
    }

    /**
     * Passes the caller's limit and -1 in the version slot to getDataWithExpiration.
     */
    public <T> T getDataWithTimeLimit(SharedPreferences pf, final String key, final long expiredTime,
                                      TypeToken<DataWithExpiration<T>> valueType) {
        return getDataWithExpiration(pf,key,expiredTime,-1,valueType);
    }

    /**
     * Serializes the whole wrapper with JsonMapper and stores it as a single string. commit()
     * writes synchronously, and its result is ignored.
     */
    public <T> void setDataWithExpiration(SharedPreferences pf, final String key,DataWithExpiration<T> dataWrapper,TypeToken<DataWithExpiration<T>> valueType) {
        String json = JsonMapper.dataWithExpirationToJson(dataWrapper, valueType);
        pf.edit().putString(key, json).commit();
    }

    /**
     * Reads the raw string and leaves parsing and every expiry or version decision to
     * CacheUtils.parseDataWithExpiration.
     */
    public <T> T getDataWithExpiration(SharedPreferences pf, final String key, final long expiredTime, final int curVersion,
                                       TypeToken<DataWithExpiration<T>> valueType) {
        String json = pf.getString(key,"");
        return CacheUtils.parseDataWithExpiration(json,expiredTime,curVersion,valueType);
    }

    /**
     * Removes the key from whichever store is passed in, regardless of what was stored there.
     */
    public void clearDataWithExpiration(SharedPreferences pf, final String key) {
        pf.edit().remove(key).commit();
    }

    /**
     * Set and get use the same common-store key, with "" returned when no host has been saved.
     */
    public void setHost(String host){
        commonPreference().edit().putString(KEY_HOST,host).commit();
    }

    public String getHost(){
        return commonPreference().getString(KEY_HOST,"");
    }

    /**
     * Kept separate from KEY_HOST, so the CDN host and the main host can be set independently.
     */
    public void setCdnHost(String host){
        commonPreference().edit().putString(KEY_CDN_HOST, host).commit();
    }

    public String getCdnHost(){
        return commonPreference().getString(KEY_CDN_HOST,"");
    }
}
