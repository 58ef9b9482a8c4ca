/*
 * Fetches the module menu configuration for a course and parses it with Gson into lists of menu
 * items and several flags. The URL prefix is chosen from the course name. Responses are always
 * cached, under a key made from the user, the course, the global cache version for the given cache
 * type, and the menu version. When either version changes, a new key is used and older cached
 * entries are no longer read.
 */
package com.vallenix.android.module.home.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.network.exception.DecodeResponseException;
import com.vallenix.android.uni.data.CacheVersion;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.ApiForm;
import unnamed.BaseApi;
import unnamed.CacheVersionManager;
import unnamed.JsonUtils;
import unnamed.UrlPrefixes;

public class MenuListApi extends BaseApi {
    /**
     * courseSign is the same string passed as className, reused in the cache key.
     */
    private String courseSign;
    private int cacheType;
    private final int menuVersion;

    public MenuListApi(String className, int cacheType, int menuVersion) {
        // The prefix depends on the course name, so different courses can be served from different
        // hosts or paths.
        super(String.format("%s/course/module/config/v2", UrlPrefixes.getPrefix(className)), ApiForm.EMPTY_FORM_INSTANCE);
        this.courseSign = className;
        this.cacheType = cacheType;
        this.menuVersion = menuVersion;
    }

    /**
     * Protected so a subclass can parse the same response differently.
     */
    protected MenuInfo parseMenuInfo(String content) throws DecodeResponseException {
        return JsonUtils.getGson().fromJson(content, MenuInfo.class);
    }

    @Override
    public Object parseResult(String rspContent) throws DecodeResponseException {
        return parseMenuInfo(rspContent);
    }

    @Override
    public String getCacheKey() {
        CacheVersionManager cacheVM = CacheVersionManager.getInstance();

        // The cache type picks which entry in the cache version manager feeds the key.
        CacheVersion cacheVersion = cacheVM.getCacheVersion(cacheType);
        // With no version recorded for this cache type, 0 is used, so the key still forms.
        long globalVersion = 0;
        if (cacheVersion != null) {
            globalVersion = cacheVersion.getGlobalVersion();
        }
        // The key is user id, course sign, global version, the constant 50 and the menu version,
        // joined by underscores. For example, user "123", course "xingce", version 7 and menu
        // version 2 give "123_xingce_7_50_2".
        return String.format("%s_%s_%s_%d_%d", AppConfig.getInstance().getUserId(), courseSign, globalVersion, 50, menuVersion);
    }

    @Override
    public boolean isCacheEnabled() {
        // Caching is on for every instance, regardless of the arguments.
        return true;
    }

    /**
     * One menu entry; type holds the kind of entry, with known kinds listed by the string
     * constants below.
     */
    public static class MenuItem extends BaseData {
        public static final String TYPE_ZNZJ = "template";//智能组卷
        public static final String TYPE_MRYL = "daily";//每日演练
        public static final String TYPE_ZNLX = "instant";//智能练习
        public static final String TYPE_TIKU = "tiku";//做题练习
        public static final String TYPE_ZHENTI = "paper";//真题
        public static final String TYPE_PDPG = "pian_duan";//片段评估
        public static final String TYPE_GUFEN = "forecast";//估分
        public static final String TYPE_CTNF = "u_year_select";
        public static final String TYPE_SHUATIBAN = "exercise_king";//刷题班
        public static final String TYPE_MKDS = "jam";//模考大赛
        public static final String TYPE_MKJX = "jam_analysis";//模考解析
        public static final String TYPE_HYZX = "vip";
        public static final String TYPE_CAMP = "jixian_exercise";//极限训练营

        public static final String TYPE_MINI_JAM = "u_mini_jam";//小模考

        public static final String TYPE_EXERCISE_ERROR = "u_error";
        public static final String TYPE_EXERCISE_COLLECT = "u_collect";//做题记录-收藏
        public static final String TYPE_EXERCISE_NOTE = "u_note";//做题记录-笔记
        public static final String TYPE_EXERCISE_HISTORY = "u_history";//做题记录-做题历史
        public static final String TYPE_EXERCISE_CLEAR = "u_clear";//做题记录-错题清理
        public static final String TYPE_EXERCISE_WEEK_REPORT = "u_week_report";
        public static final String TYPE_EXERCISE_PDF = "u_paper_cache";//套卷缓存

        public static final String TYPE_ONE_TO_ONE = "one_by_one";//1对1
        public static final String TYPE_ONE_TO_ONE_SYSTEM = "one_by_one_system";
        public static final String TYPE_U_ONE_TO_ONE = "u_one_by_one";
        public static final String TYPE_U_ONE_TO_ONE_SYSTEM = "u_one_by_one_system";

        public static final String TYPE_REPORT = "u_report";//成绩
        public static final String TYPE_STUDY_ROOM = "study_room";//自习室

        public static final String TYPE_VIP_LECTURE = "vip_perfect";//VIP精品讲座
        public static final String TYPE_PRIME_LECTURE = "high_quality_class";

        public static final String TYPE_PRIME_ENTRANCE = "high_quality_server";//精品课服务号
        public static final String TYPE_TJPG = "etRule";
        public static final String TYPE_PRIME_MANUAL = "manual_rule";//精品课人工配课

        public static final String TYPE_LEFT_COUNT = "left_count";

        public static final String TYPE_KEPORINT_FILTER = "keypoint";
        public static final String TYPE_KEYPOINT_FILTER_SMART = "smart";//智能
        public static final String TYPE_KEYPOINT_FILTER_GAINT = "gaint";

        public static final String TYPE_DTCK = "giant";

        public static final String TYPE_MSFD = "interview_counsel";// 面试辅导
        public static final String TYPE_PK = "pk";
        public static final String TYPE_TEACHER_REVIEWS = "teacher_reviews";

        public static final String TYPE_MIANSHI_TEACHER = "my_teacher";// 面试-我的老师
        public static final String TYPE_MIANSHI_HOMEWORK = "home_work";// 面试-作业
        public static final String TYPE_MIANSHI_HISTORY = "interview_history";// 面试-历史
        public static final String TYPE_DANTI = "danti_count";

        /**
         * Fields are public and filled by Gson from keys of the same names.
         */
        public String name;
        public String icon;
        public String type;
        public List<String> tags;
    }

    /**
     * The three item lists start empty and stay empty when their key is absent from the JSON,
     * because Gson runs the no-argument constructor.
     */
    public static class MenuInfo extends BaseData {
        public List<MenuItem> cover = new ArrayList<MenuItem>();
        public List<MenuItem> tops = new ArrayList<MenuItem>();
        public List<MenuItem> users = new ArrayList<MenuItem>();
        /**
         * The top-level "icon" key is mapped here, separate from each item's own icon.
         */
        @SerializedName("icon")
        public String bigIcon;
        /**
         * Filled from the "questionLimits" key as a list of integers.
         */
        @SerializedName("questionLimits")
        public List<Integer> exerciseQuestionCountLimits;
        /**
         * Read by searchable: 0 means search is allowed, and an absent key also gives 0, so search
         * is allowed by default.
         */
        private int unableSearch;
        public MenuItem keypoint;
        /**
         * Read from "coverColor" as a plain int.
         */
        @SerializedName("coverColor")
        public int menuColor;
        /**
         * Only the value 1 enables recite mode; any other value, or an absent key, leaves it off.
         */
        @SerializedName("exerciseMode")
        private int supportRecite; //是否支持背题模式

        public boolean searchable() {
            return unableSearch == 0;
        }
        public boolean isSupportRecite() {
            return supportRecite == 1;
        }
    }
}
