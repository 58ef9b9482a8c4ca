/*
 * Defines string key constants, grouped by feature, for values passed as arguments. Implementing
 * FbArgumentConst makes that interface's constants reachable through this class as well, so one
 * type serves for both sets.
 */
package com.vallenix.android.servant.constant;

import com.vallenix.android.common.constant.FbArgumentConst;

public class ArgumentConst implements FbArgumentConst {
    /**
     * Values must stay distinct from one another and from the inherited keys, otherwise two
     * arguments would share one key and overwrite each other.
     */
    public static final String ACCESSORY = "accessory";
    public static final String COUNT = "count";
    public static final String LIFE_TIME = "life_time";
    public static final String FORM = "form";
    public static final String SAVABLE = "savable";
    public static final String DELETABLE = "deletable";
    public static final String ROTATABLE = "rotatable";
    public static final String COVER_COLOR = "cover_color";
    public static final String IMAGE = "image";
    public static final String URL_CHECKED = "url_checked";
    public static final String RELOAD_FLAG = "reload_flag";

    /**
     * Key names for an account and a password argument; the constants hold only the names, not any
     * values.
     */
    public static final String ACCOUNT = "account";
    public static final String PASSWORD = "password";

    public static final String NAME_DESC = "name_desc";
    public static final String COURSE_CONFIG = "course_config";
    public static final String COURSE_KEYPOINT_TREE = "course_keypoint_tree";
    public static final String CLOSE_BAR = "close_bar";
    public static final String FOCUS_PASSWORD = "focus_password";

    public static final String HAS_REMAINED_QUESTIONS = "has_remained_questions";
    public static final String CLOSE_AFTER_SELECT = "close_after_select";
    public static final String FROM = "from";
    public static final String FROM_HOME = "from_home";
    public static final String ANIM_UP_DOWN = "anim_up_down";

    public static final String LABEL = "label";
    public static final String CATEGORY = "category";
    public static final String CATEGORY_ID = "category_id";

    public static final String FRIEND_USER_ID = "friend_user_id";
    public static final String FRIEND_NAME = "friend_name";

    public static final String PROGRESS_REPORT = "progress_report";

    /**
     * Key under which a collection of question ids is passed; its type is decided by the code that
     * stores and reads it.
     */
    public static final String OUT_OF_RANGE_QUESTION_IDS = "out_of_range_question_ids";

    public static final String NEXT = "next";

    // 倒计时
    public static final String QUESTION_TIMER = "question_timer";

    public static final String LAST_PAGE_INDEX = "last_page_index";
}
