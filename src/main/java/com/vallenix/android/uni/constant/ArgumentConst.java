/*
 * Holds the string keys for arguments and extras passed between screens, plus int codes that
 * record where an exercise was started from. Because it implements FbArgumentConst, the
 * interface's constants can also be reached through this class. The key values mix styles
 * (camelCase, underscores, dots), so a sender and a receiver must both use the same constant and
 * not retype the string. Changing a value breaks any reader that still looks up the old key.
 */
package com.vallenix.android.uni.constant;

import com.vallenix.android.common.constant.FbArgumentConst;

public class ArgumentConst implements FbArgumentConst {
    public static final String QUIZ_ID = "quizId";
    /**
     * Keys are matched by their exact string, so "focus_password" and "password" below are
     * separate keys with no link between them.
     */
    public static final String FOCUS_PASSWORD = "focus_password";
    public static final String RELOAD_FLAG = "reload_flag";
    public static final String HAS_REMAINED_QUESTIONS = "has_remained_questions";
    /**
     * The value is the dotted "back.able", not the constant's name, so only the constant finds
     * this extra.
     */
    public static final String CAN_BACK = "back.able";
    public static final String LIFE_TIME = "life_time";

    // exercise from
    public static final int FROM_QUICK_EXERCISE = 1; // 快速训练
    public static final int FROM_KEYPOINT_TREE = 2;  // 知识块选择
    public static final int FROM_ERROR_PRACTICE = 3; // 错题训练
    public static final int FROM_GIANT_LIST = 4; // 头部列表点击
    public static final int FROM_TEMPLATE_PRACTICE = 5; // 方案练习
    public static final int FROM_EXCERCISE_HISTORY = 6;
    public static final int FROM_ERROR_HISTORY = 7;
    public static final int FROM_COLLECT_HISTORY = 8;
    public static final int FROM_NOTE_HISTORY = 9;
    public static final int FROM_MKDS = 10;
    public static final int FROM_HOMEWORK = 11;
    public static final int FROM_PAPER = 12;
    public static final int FROM_ZUJUAN = 13;
    public static final int FROM_ZHENTI = 14;
    public static final int FROM_MIJUAN = 15;
    /**
     * These two are String values, not int codes like those above, so they cannot be compared with
     * them.
     */
    public static final String FROM_HOME = "from_home";
    public static final String FROM_EXERCISE = "from_exercise";

    // lecture from
    public static final String FROM_LECTURE_ALL = "from.lecture.all";
    public static final String FROM_LECTURE_MY = "from.lecture.my";

    public static final String PASSWORD = "password";
    public static final String ACCOUNT = "account";
    public static final String SHARABLE = "sharable";
    public static final String SAVABLE = "savable";
    public static final String ROTATABLE = "rotatable";
    public static final String DELETABLE = "deletable";
    public static final String CLOSE_AFTER_SELECT = "close_after_select";
    public static final String IMAGE = "image";
    public static final String MESSAGE = "message";
    public static final String CATEGORY = "category";
    /**
     * This key is dotted, while LECTURE_ID and COURSE_ID below use underscores.
     */
    public static final String PAPER_ID = "paper.id";

    public static final String IS_LOGIN = "isLogin";
    public static final String IS_REGISTER = "isRegister";

    public static final String NAME = "name";
    public static final String NICK_NAME = "nickName";
    public static final String SCHOOL_ID = "schoolId";
    public static final String ADDRESS = "address";
    public static final String ACCESSORY = "accessory";

    public static final String LABEL = "label";

    /** 自定义nickname和description */

    public static final String NAME_DESC = "name_desc";

    public static final String FORM = "form";

    public static final String LECTURE = "lecture";
    public static final String IS_COURSE_HIDDEN = "is_course_hidden";
    public static final String FROM_BANNER = "from.banner";
    public static final String FROM_PUSH = "from.push";
    public static final String LAST_PAGE_INDEX = "last_page_index";
    public static final String LECTURE_ID = "lecture_id";
    public static final String LECTURE_NAME = "lecture_name";
    public static final String LECTURE_PLAY_STATUS = "lecture_play_status";
    public static final String EPISODE_ID = "episode_id";
    public static final String PROGRESS_REPORT = "progress_report";
    public static final String COVER_COLOR = "cover_color";
    public static final String CLOSE_BAR = "close_bar";

    /**
     * Same string as BroadcastConst.QUESTION_ENABLE_ANSWER, so the extra key and the broadcast
     * action are equal values.
     */
    public static final String KEY_QUESTION_ENABLE_ANSWER = "question.answer.enable";

    public static final String COURSE_KEYPOINT_TREE = "course_keypoint_tree";
    //弹出课程选择界面时，是否显示界面右上角的X
    public static final String IS_LAST_COURSE_ON = "is_last_course_on";

    public static final String CATEGORY_ID = "category_id";
    /**
     * camelCase, unlike CATEGORY_ID just above.
     */
    public static final String IMAGE_ID = "imageId";

    public static final String QUESTION_TIMER = "question_timer";

    public static final String OUT_OF_RANGE_QUESTION_IDS = "out_of_range_question_ids";

    public static final String ANIM_UP_DOWN = "anim_up_down";
    public static final String ANIM_LEFT_RIGHT = "anim_left_right";
    public static final String URL_CHECKED = "url_checked";

    public static final String COURSE_SET_PREFIX = "course_set_prefix";

    public static final String COURSE_CONFIG = "course_config";
    public static final String COUNT = "count";
    /**
     * camelCase, while COURSE_KEYPOINT_TREE above uses underscores; the two are different keys.
     */
    public static final String KEY_POINT_TREES = "keyPointTrees";
    public static final String ACTIVE_COURSE_SET_IDS = "active_course_set_ids";
    public static final String COURSE_ID = "course_id";
    /**
     * camelCase "mkdsId", unlike the underscored COURSE_ID beside it.
     */
    public static final String MKDS_ID = "mkdsId";
    public static final String NEXT = "next";
    /**
     * A plain "from" key, separate from every FROM_* value above.
     */
    public static final String FROM = "from";
}
