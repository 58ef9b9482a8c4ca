/*
 * Classifies question type codes, picks accessories out of a question's accessory array, and
 * checks whether answers are present. The type checks build on each other: isChoiceType covers the
 * single, multi and uncertain choice codes, and isAnswerable adds the true-or-false and
 * blank-filling codes. Accessory lookups scan the array in order and return the first match or
 * null. Each labelled getter passes one of the label constants at the end of the class to
 * getLabelContentAccessory.
 */
package com.vallenix.android.servant.util;

import com.vallenix.android.common.util.ArrayUtils;
import com.vallenix.android.common.util.CollectionUtils;
import unnamed.StringUtils;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.data.question.Accessory;
import com.vallenix.android.servant.data.question.Question;
import com.vallenix.android.servant.data.question.UserAnswer;
import com.vallenix.android.servant.data.question.solution.IdName;
import com.vallenix.android.servant.data.question.solution.LabelContentAccessory;

public class QuestionUtils {

    /**
     * Codes 1, 4 and 6 count as single choice; isChoiceType covers them as well.
     */
    public static boolean isSingleChoiceType(final int type) {
        return type == 1 || type == 4
                || type == 6;
    }

    public static boolean isMultiChoiceType(final int type) {
        return type == 2;
    }

    public static boolean isUncertainChoiceType(final int type) {
        return type == 3;
    }

    public static boolean isChoiceType(final int type) {
        return type == 1 || type == 2
                || type == 3
                || type == 4
                || type == 6;
    }

    public static boolean isTrueOrFalseType(final int val) {
        return val == 5;
    }

    public static boolean isBlankFillingType(final int val) {
        return val == 61;
    }

    /**
     * Because && binds tighter than ||, this reads as (neither flagged mode) or code 2 or code 3.
     * So every type is shown outside those two modes, and only codes 2 and 3 are shown inside
     * them.
     */
    public static boolean showQuestionType(final int type) {
        return !AppConfig.getInstance().isGaokao() && !AppConfig.getInstance().isGaozhong() ||
                type == 2 || type == 3;
    }

    /**
     * Codes 1 to 6 and 11 to 16 map to fixed labels; any other code, including 0 and 7 to 10, gets
     * the final catch-all label.
     */
    public static String getTypeString(final int type) {
        String str = "";
        if (type == 1) {
            str = "单选题";
        } else if (type == 2) {
            str = "多选题";
        } else if (type == 3) {
            str = "不定项";
        } else if (type == 4) {
            str = "完形填空";
        } else if (type == 5) {
            str = "判断题";
        } else if (type == 6) {
            str = "阅读理解7选5";
        } else if (type == 11) {
            str = "证明题";
        } else if (type == 12) {
            str = "论述题";
        } else if (type == 13) {
            str = "计算题";
        } else if (type == 14) {
            str = "阅读理解";
        } else if (type == 15) {
            str = "分析题";
        } else if (type == 16) {
            str = "改错题";
        } else {
            str = "其他";
        }
        return str;
    }

    /**
     * True for codes 1 to 6 and 61.
     */
    public static boolean isAnswerable(final int type) {
        return isChoiceType(type) || isTrueOrFalseType(type) || isBlankFillingType(type);
    }

    public static LabelContentAccessory getTrickAccessory(final Accessory[] accessories) {
        return getLabelContentAccessory(accessories, LABEL_TRICK);
    }

    public static LabelContentAccessory getTranslateAccessory(final Accessory[] accessories) {
        return getLabelContentAccessory(accessories, LABEL_TRANSLATE);
    }

    public static LabelContentAccessory getExpandAccessory(final Accessory[] accessories) {
        return getLabelContentAccessory(accessories, LABEL_EXPAND);
    }

    public static LabelContentAccessory getExplainAccessory(final Accessory[] accessories) {
        return getLabelContentAccessory(accessories, LABEL_EXPLAIN);
    }

    public static LabelContentAccessory getQuickSolutionAccessory(final Accessory[] accessories) {
        return getLabelContentAccessory(accessories, LABEL_QUICK_SOLUTION);
    }

    /**
     * The label must match exactly, case included, and equals is called on label, so it must not
     * be null. Entries that are not LabelContentAccessory are skipped.
     */
    public static LabelContentAccessory getLabelContentAccessory(final Accessory[] accessories, final String label) {
        if (accessories == null) {
            return null;
        }
        for (Accessory accessory : accessories) {
            if (accessory instanceof LabelContentAccessory) {
                LabelContentAccessory info = (LabelContentAccessory) accessory;
                if (label.equals(info.getLabel())) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Matches the exact runtime class, so an instance of a subclass of clazz is not returned. The
     * unchecked cast is sound because the class was compared first.
     */
    public static <T extends Accessory> T getAccessory(final Accessory[] accessories,
            final Class<T> clazz) {
        if (accessories == null) {
            return null;
        }
        for (Accessory accessory : accessories) {
            if (accessory.getClass() == clazz) {
                return (T) accessory;
            }
        }
        return null;
    }

    /**
     * Joins names with a full-width semicolon and no trailing separator: names A, B, C give
     * "A；B；C", one flag gives its name alone, and a null or empty array gives "".
     */
    public static String getFlagString(final IdName[] flags) {
        if (ArrayUtils.isEmpty(flags)) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        builder.append(flags[0].getName());
        for (int i = 1; i < flags.length; ++i) {
            builder.append("；").append(flags[i].getName());
        }
        return builder.toString();
    }

    /**
     * True only for an answerable type that also has material.
     */
    public static boolean isExerciseIndependent(final Question question) {
        return isAnswerable(question.getType()) && question.getMaterial() != null;
    }

    public static boolean isUserAnswerAvailable(final UserAnswer userAnswer) {
        return userAnswer != null && userAnswer.getAnswer() != null;
    }

    /**
     * Checks both the UserAnswer and its inner answer before calling isAnswered, so a null at
     * either level returns false instead of throwing.
     */
    public static boolean isUserAnswered(final UserAnswer userAnswer) {
        return isUserAnswerAvailable(userAnswer) && userAnswer.getAnswer().isAnswered();
    }

    /**
     * True if any version string is non-empty. A null or empty array, or all-empty strings, give
     * false; {"", "B"} gives true.
     */
    public static boolean isAnswered(final String[] versions) {
        boolean result = false;
        if (!CollectionUtils.isEmpty(versions)) {
            for (final String version : versions) {
                if (StringUtils.isNotEmpty(version)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Label keys compared with LabelContentAccessory.getLabel by the getters above.
     */
    private static final String LABEL_TRICK = "trick";
    private static final String LABEL_TRANSLATE = "translate";
    private static final String LABEL_EXPAND = "expand";
    private static final String LABEL_EXPLAIN = "explain";
    private static final String LABEL_QUICK_SOLUTION = "quickSolution";
}
