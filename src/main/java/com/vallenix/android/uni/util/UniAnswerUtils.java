/*
 * Converts question data into display forms. Choice option text gets a fallback label, and
 * question types map to answer-type codes 201, 202 or 203. toPresentation renders an answer as
 * text according to its question type, and small predicates test answer-type and status codes.
 */
package com.vallenix.android.uni.util;

import com.vallenix.android.common.util.AnswerUtils;
import com.vallenix.android.common.util.ArrayUtils;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.servant.util.QuestionUtils;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.answer.BlankFillingAnswer;
import com.vallenix.android.business.question.data.answer.ChoiceAnswer;

public class UniAnswerUtils extends AnswerUtils {
    /**
     * 选项文字为空、占位符或只有选项标号时，替换为“答案X”
     */
    public static String normalizeChoiceOptionText(int index, String optionText) {
        // A null value becomes empty and whitespace is trimmed before the checks. For example, if
        // the label for the index is "A", the text " A " becomes "答案A".
        optionText = optionText ==null ? "":optionText.trim();
        final String presentation = AnswerUtils.toPresentation(index);
        if (optionText.equals("$") || optionText.equals("＄") || optionText.equals(presentation)) {
            optionText = "答案" + presentation;
        }
        return optionText;
    }

    public static String normalizeTrueOrFalseOptionText(int index) {
        // Index 0 gives the true text and every other index gives the false text.
        return (index == 0) ? "正确" : "错误";
    }

    public static boolean isChoiceType(int answerType){
        return answerType == 201;
    }
    public static boolean isRichTextType(int answerType){
        return  answerType== 203;
    }
    public static boolean isBlankFillingType(int answerType){
        return answerType == 202;
    }
    public static int getAnswerTypeByQuestionType(int questionType){
        // The order of checks matters. Choice and true-or-false map to 201 first, blank filling to
        // 202, and any non-answerable type to 203. An answerable type of another kind falls
        // through to 0.
        if(QuestionUtils.isChoiceType(questionType) || QuestionUtils.isTrueOrFalseType(questionType)){
            return 201;
        }
        if(QuestionUtils.isBlankFillingType(questionType)){
            return 202;
        }
        if(!QuestionUtils.isAnswerable(questionType)){
            return 203;
        }
        return 0;//未知类型
    }

    /**
     * 将问题的答案转成本地化String表示形式.
     * 
     * @param questionType
     *            问题类型
     * @param answer
     *            问题答案
     * @param separator
     *            填空答案的分隔符
     * @return 本地化答案字符串
     */
    public static String toPresentation(int questionType, Answer answer, String separator) {
        String presentationAnswer = "";
        // Each branch casts answer to the class its question type uses, so a mismatched object
        // throws ClassCastException. A type that matches no branch returns "".
        if (QuestionUtils.isChoiceType(questionType)) {
            presentationAnswer = AnswerUtils.toPresentation(((ChoiceAnswer) answer).getChoice(),
                    separator);
        } else if (QuestionUtils.isTrueOrFalseType(questionType)) {
            int[] answers = AnswerUtils.toInt(((ChoiceAnswer) answer).getChoice());
            // Only a single selection is rendered: choice 0 gives "√" and any other choice gives
            // "×". No selection or several selections give "".
            if (!ArrayUtils.isEmpty(answers) && answers.length == 1) {
                presentationAnswer = answers[0] == 0 ? "√" : "×";
            }
        } else if (QuestionUtils.isBlankFillingType(questionType)) {
            String[] blanks = ((BlankFillingAnswer) answer).getBlanks();
            if (blanks != null) {
                presentationAnswer = CollectionUtils.join(blanks, separator);
            }
        }
        return presentationAnswer;
    }

    /**
     * Status codes tested here are 1 correct, -1 wrong, 0 partial, 10 no answer and 11 cannot
     * answer.
     */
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
