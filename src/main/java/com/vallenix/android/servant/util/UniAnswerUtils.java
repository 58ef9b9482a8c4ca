/*
 * Extends AnswerUtils with numeric codes for answer types and answer statuses, maps question types
 * to answer types, and builds display text for choice options and for choice or true/false
 * answers.
 */
package com.vallenix.android.servant.util;

import com.vallenix.android.common.util.AnswerUtils;
import com.vallenix.android.common.util.ArrayUtils;
import com.vallenix.android.servant.data.question.Answer;
import com.vallenix.android.servant.data.question.ChoiceAnswer;

public class UniAnswerUtils extends AnswerUtils {

    /**
     * Trims the text, turning null into an empty string. A bare dollar sign, its full-width form,
     * or text equal to the option's own presentation is replaced by the fixed label followed by
     * that presentation.
     */
    public static String normalizeChoiceOptionText(int opt, String optText) {
        optText = optText == null ? "" : optText.trim();

        String presentation = toPresentation(opt);
        if (optText.equals("$") || optText.equals("＄") || optText.equals(presentation)) {
            optText = "答案" + presentation;
        }
        return optText;
    }

    public static String normalizeTrueOrFalseOptionText(int opt) {
        // Option 0 gets the first label and any other value the second.
        return opt == 0 ? "正确" : "错误";
    }

    public static boolean isChoiceType(int answerType) {
        return answerType == 201;
    }

    public static boolean isRichTextType(int answerType) {
        return answerType == 203;
    }

    public static boolean isBlankFillingType(int answerType) {
        return answerType == 202;
    }

    /**
     * Checks run in order: choice and true/false share 201, blank filling gives 202, a
     * non-answerable type gives 203, and an answerable type matching none of these gives 0.
     */
    public static int getAnswerTypeByQuestionType(int questionType) {
        if (QuestionUtils.isChoiceType(questionType) || QuestionUtils.isTrueOrFalseType(questionType)) {
            return 201;
        } else if (QuestionUtils.isBlankFillingType(questionType)) {
            return 202;
        } else if (!QuestionUtils.isAnswerable(questionType)) {
            return 203;
        }
        return 0;
    }

    public static String toPresentation(int answerType, Answer answer, String separator) {
        String ret = "";

        // answer must be a ChoiceAnswer in both branches; any other type leaves the result empty.
        if (QuestionUtils.isChoiceType(answerType)) {
            ret = toPresentation(((ChoiceAnswer) answer).getChoice(), separator);
        } else if (QuestionUtils.isTrueOrFalseType(answerType)) { // 判断题特殊处理
            int[] ansArr = toInt(((ChoiceAnswer) answer).getChoice());
            // Only a single selected option is shown: 0 gives √ and any other value ×, while an
            // empty or multi-option choice gives an empty string.
            if (!ArrayUtils.isEmpty(ansArr) && ansArr.length == 1) {
                ret = ansArr[0] == 0 ? "√" : "×";
            }
        }

        return ret;
    }

    public static boolean isStatusNoAnswer(int status) {
        return status == 10;
    }

    public static boolean isStatusCantAnswer(int status) {
        return status == 11;
    }

    public static boolean isStatusCorrect(int status) {
        return status == 1;
    }

    public static boolean isStatusWrong(int status) {
        return status == -1;
    }

    public static boolean isStatusPartial(int status) {
        return status == 0;
    }
}
