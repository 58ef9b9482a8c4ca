/*
 * Defines dot-separated action strings for broadcasts about answers, collections, notes, messages,
 * quizzes, courses and text size, alongside those inherited from FbBroadcastConst.
 */
package com.vallenix.android.servant.constant;

import com.vallenix.android.common.constant.FbBroadcastConst;

public class BroadcastConst implements FbBroadcastConst{
    /**
     * Each value must be unique here and among inherited actions, or two events could not be told
     * apart.
     */
    public static final String UPDATE_ANSWER = "update.answer";
    /**
     * Receivers match on the value decrease.wrong.question, not on the constant's name.
     */
    public static final String WRONG_QUESTION = "decrease.wrong.question";
    public static final String UPDATE_COLLECT = "update.collect";
    public static final String UPDATE_MATERIAL_UI = "update.material.ui";
    public static final String UPDATE_EXERCISE = "update.exercise";
    public static final String UPDATE_NOTE = "update.note";
    public static final String ADD_FRIEND = "add.friend";
    public static final String UPDATE_MESSAGE = "update.message";
    public static final String UPDATE_QUIZ = "update.quiz";
    public static final String SERVICE_BINDED = "service.binded";
    public static final String UPDATE_UNREAD_MESSAGE_COUNT = "update.unread.message.count";
    public static final String UPDATE_QUESTION_META = "update.question.meta";
    public static final String RELOAD_COURSE = "reload.course";
    public static final String UPDATE_TEXT_SIZE = "update.text.size";
}
