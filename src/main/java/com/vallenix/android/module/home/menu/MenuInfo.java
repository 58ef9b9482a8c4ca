/*
 * Gson-mapped menu configuration for a course: three lists of menu items, one keypoint item, a
 * colour and icon, question count limits, and two integer flags. Three fields take JSON keys that
 * differ from their Java names through SerializedName. The two flags are private and are read only
 * through searchable and isSupportRecite, which turn the raw integers into booleans.
 */
package com.vallenix.android.module.home.menu;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MenuInfo extends BaseData {
    /**
     * Starts as an empty list; when Gson builds the object through its no-arg constructor, a key
     * absent from the JSON leaves it empty, while an explicit null still replaces it.
     */
    public List<MenuItem> cover = new ArrayList<>();
    public List<MenuItem> tops = new ArrayList<>();
    public List<MenuItem> users = new ArrayList<>();
    // 知识点
    public MenuItem keypoint;
    @SerializedName("coverColor")
    public int menuColor;
    @SerializedName("icon")
    public String bigIcon;

    /**
     * Has no initializer, so it is null whenever the response omits questionLimits.
     */
    @SerializedName("questionLimits")
    public List<Integer> exerciseQuestionCountLimits;

    /**
     * Gson fills private fields by name, so this reads the JSON key unableSearch directly.
     */
    private int unableSearch;

    private int exerciseMode; // 背题


    /**
     * Any value other than 0 disables search; an absent key leaves 0, so search defaults to
     * enabled.
     */
    public boolean searchable() {
        return unableSearch == 0;
    }

    /**
     * Only exactly 1 enables recite mode; an absent key leaves 0, and a value such as 2 also gives
     * false.
     */
    public boolean isSupportRecite() {
        return exerciseMode == 1;
    }

    public static class MenuItem extends BaseData {
        /**
         * Known values of type, held as string constants for callers to compare against; type
         * itself is a plain String, so an unlisted value still deserializes unchanged.
         */
        public static final String TYPE_PDPG = "pian_duan";
        public static final String TYPE_MKDS = "jam";
        public static final String TYPE_DANTI = "danti_count";
        public static final String TYPE_LEFT_COUNT = "left_count";
        public static final String TYPE_ZNLX = "instant";
        public static final String TYPE_DTCK = "giant";
        public static final String TYPE_MKJX = "jam_analysis";
        public static final String TYPE_MIANSHI_TEACHER = "my_teacher";
        public static final String TYPE_MIANSHI_HISTORY = "interview_history";
        public static final String TYPE_MIANSHI_HOMEWORK = "home_work";
        public static final String TYPE_MSFD = "interview_counsel";
        public static final String TYPE_REPORT = "u_report";
        public static final String TYPE_VIP_WEEK_REPORT = "week";
        public static final String TYPE_EXERCISE_WEEK_REPORT = "u_week_report";
        public static final String TYPE_VIP_LECTURE = "vip_perfect";
        public static final String TYPE_CTNF = "u_year_select";
        public static final String TYPE_PK = "pk";
        public static final String TYPE_EXERCISE_CLEAR = "u_clear";
        public static final String TYPE_EXERCISE_COLLECT = "u_collect";
        public static final String TYPE_EXERCISE_HISTORY = "u_history";
        public static final String TYPE_EXERCISE_PDF = "u_paper_cache";
        public static final String TYPE_EXERCISE_ERROR = "u_error";
        public static final String TYPE_EXERCISE_NOTE = "u_note";
        public static final String TYPE_MRYL = "daily";
        public static final String TYPE_ZHENTI = "paper";
        public static final String TYPE_ONE_TO_ONE = "one_by_one";
        public static final String TYPE_U_ONE_TO_ONE = "u_one_by_one";
        public static final String TYPE_ONE_TO_ONE_SYSTEM = "one_by_one_system";
        public static final String TYPE_U_ONE_TO_ONE_SYSTEM = "u_one_by_one_system";
        public static final String TYPE_GUFEN = "forecast";
        public static final String TYPE_TIKU = "tiku";
        public static final String TYPE_ZNZJ = "template";
        public static final String TYPE_CAMP = "jixian_exercise";
        public static final String TYPE_TEACHER_REVIEWS = "teacher_reviews";
        public static final String TYPE_HYZX = "vip";
        public static final String TYPE_SHUATIBAN = "exercise_king";
        public static final String TYPE_MINI_JAM = "u_mini_jam";
        public static final String TYPE_INTERVIEW_JAMS = "interview_jam";
        public static final String TYPE_HSZG_MKDS = "hszg_jam";
        public static final String TYPE_KEYPOINT_RECITE = "keypoint_recite";
        public static final String TYPE_TJPG = "etRule";
        public static final String TYPE_OFFLINE_STUDY_ROOM = "offline_study_room";
        public static final String TYPE_PRIME_ENTRANCE = "high_quality_server";
        public static final String TYPE_PRIME_LECTURE = "high_quality_class";
        public static final String TYPE_PRIME_MANUAL = "manual_rule";
        public static final String TYPE_STUDY_ROOM = "study_room";

        public String icon;
        public String name;
        /**
         * Matched against the TYPE_ constants above, which are case-sensitive strings such as
         * "jam" and "jam_analysis".
         */
        public String type;
        /** Where the item leads when it is a link. */
        public String url;
        /**
         * Has no initializer, so it is null when the item carries no tags.
         */
        public List<String> tags;
    }

}
