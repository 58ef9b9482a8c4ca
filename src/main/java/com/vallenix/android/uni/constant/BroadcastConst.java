/*
 * Holds the action strings for broadcasts inside the app, on top of those inherited from
 * FbBroadcastConst. A sender and its receivers match only on the exact string, so changing a value
 * silently cuts off any receiver that still filters on the old one. GotQuestionIntent and
 * GotSolutionIntent build their broadcasts on GOT_QUESTION and GOT_SOLUTION.
 */
package com.vallenix.android.uni.constant;

import com.vallenix.android.common.constant.FbBroadcastConst;

public class BroadcastConst implements FbBroadcastConst {
    /**
     * The ACTION_ prefix is only part of the constant names: the values carry no common prefix.
     */
    public static final String ACTION_REMIND_NEW_CHAT_MESSAGE = "remind.newChatMsg";
    public static final String ACTION_CHAT_ONSTOP = "ChatActivity.onStop";
    public static final String ACTION_VIDEO_CHAT_FILTER_TEACHER = "video.chat.filterTeacher";
    public static final String ACTION_MKDS_EXAM_NOTIFY = "mkds.notify.exam";
    public static final String ACTION_QUESTION_SUBMIT_SUCC = "question.submit.succ";
    public static final String ACTION_VIDEO_PLAY_COUNT = "video.count";
    public static final String ACTION_MKDS_ACTION_SUBMIT = "mkds.action.submit";
    public static final String ACTION_MKDS_ACTION_ENROLL = "mkds.action.enroll";
    /**
     * The value says "selected" while the name says "change"; receivers filter on the value.
     */
    public static final String COURSE_SET_CHANGE = "course.set.selected";
    public static final String AUDIO_RECORD_FAILED = "audio_record_failed";
    public static final String RELOAD_COURSE = "reload.course";

    public static final String UPDATE_UNREAD_MESSAGE_COUNT = "update.unread.message.count";
    public static final String UPDATE_SWITCH = "update.switch";
    public static final String UPDATE_TEXT_SIZE = "update.text.size";
    public static final String UPDATE_NOTIFICATIONS = "update.notifications";
    /**
     * 用户退出登录
     */
    public static final String USER_LOGOUT = "user.logout";
    /**
     * Named like USER_LOGOUT, but the value follows a different pattern ("action.account.login").
     */
    public static final String USER_LOGIN = "action.account.login";

    public static final String HIGHLIGHT_UBBVIEW = "highlight.ubbview";

    public static final String UPDATE_QUIZ = "update.quiz";
    /**
     * The value is "decrease.wrong.question", which the name does not show.
     */
    public static final String WRONG_QUESTION = "decrease.wrong.question";

    public static final String UPDATE_OPTION_PANEL = "update.option.panel";

    //做题结束广播
    public static final String SUBMIT_EXERCISE = "submit.exercise";
    public static final String UPDATE_EXERCISE = "update.exercise";
    public static final String UPDATE_QUESTION_META = "update.question.meta";
    public static final String UPDATE_ANSWER = "update.answer";

    public static final String UPDATE_NOTE = "update.note";
    public static final String UPDATE_COLLECT = "update.collect";

    // 消息
    public static final String UPDATE_MESSAGE = "update.message";

    /**
     * These two values share the "page.welcom." stem and must stay exactly as written to match
     * existing receivers.
     */
    public static final String WELCOME_LOAD_END = "page.welcom.load.end";
    public static final String WELCOME_LOAD_START = "page.welcom.load.start";

    public static final String UPDATE_COURSE_FINISH = "course.update.finish";

    public static final String UPDATE_MATERIAL_UI = "update.material.ui";

    /**
     * 首页课程改变broadcast
     */
    public static final String HOME_COURSE_SELECTED = "home.course.selected";

    /**
     * 首页课程取消选择broadcast
     */
    public static final String HOME_COURSE_SELECT_CANCEL = "home.course.select.cancel";

    public static final String SERVICE_BINDED = "service.binded";

    /**
     * Used by GotQuestionIntent, which adds a "questionId" int extra.
     */
    public static final String GOT_QUESTION = "got.question";

    /**
     * Used by GotSolutionIntent, which adds a "questionId" int extra.
     */
    public static final String GOT_SOLUTION = "got.solution";

    /**
     * Equal to ArgumentConst.KEY_QUESTION_ENABLE_ANSWER.
     */
    public static final String QUESTION_ENABLE_ANSWER = "question.answer.enable";

    public static final String NOTIFICATION_HOMEWORK_NEW = "notification.homework";
}
