/*
 * Filters lists of smartpen page records that Gson fills from JSON, copying the matching entries
 * into a new list and leaving the input as it was. Both static helpers return a new empty list
 * when CollectionUtils reports the input empty. The second overload also keeps only pages for one
 * question id.
 */
package com.vallenix.android.business.question.data;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;

public class ExerciseSmartpenInfo extends BaseData {
    /**
     * One page region record. The SerializedName annotations map the JSON keys bookType, pageNum,
     * pageId and pageType onto fields with other names, so changing either a key or an annotation
     * breaks parsing.
     */
    public static class SmartpenPage extends BaseData {
        /**
         * The filters below read only PAGE_TYPE_ANSWER_SHEET (2), and they compare it with type,
         * the field filled from bookType, not with smartpenPaperType.
         */
        private static final int PAGE_TYPE_UNKNOWN = 0;
        private static final int PAGE_TYPE_QUESTION_DESCRIPTION = 1;
        private static final int PAGE_TYPE_ANSWER_SHEET = 2;

        public long bookId;
        @SerializedName("bookType")
        public int type;
        @SerializedName("pageNum")
        public int bookPageIndex;
        public long questionId;
        public float startX;
        public float startY;
        public float endX;
        public float endY;
        @SerializedName("pageId")
        public long smartpenPageId;
        @SerializedName("pageType")
        public int smartpenPaperType;
    }

    /**
     * With the flag off, every page is copied. With it on, only pages whose type equals 2 are
     * kept, in input order. For example, types [2, 1, 2] with the flag set give the first and
     * third pages.
     */
    public static List<SmartpenPage> getSmartpenInfo(List<SmartpenPage> list, boolean onlyWithAnswerSheet) {
        if (CollectionUtils.isEmpty(list)) {
            return new ArrayList<>();
        }
        List<SmartpenPage> pages = new ArrayList<>();
        for (SmartpenPage page : list) {
            if (onlyWithAnswerSheet) {
                if (page.type == SmartpenPage.PAGE_TYPE_ANSWER_SHEET) {
                    pages.add(page);
                }
            } else {
                pages.add(page);
            }
        }
        return pages;
    }

    /**
     * Works like the two-argument overload, but a page must first match questionId exactly. With
     * the flag set, both tests must pass, so a question with no type-2 pages gives an empty list.
     */
    public static List<SmartpenPage> getSmartpenInfo(List<SmartpenPage> list, long questionId, boolean onlyWithAnswerSheet) {
        if (CollectionUtils.isEmpty(list)) {
            return new ArrayList<>();
        }
        List<SmartpenPage> pages = new ArrayList<>();
        for (SmartpenPage page : list) {
            if (page.questionId == questionId) {
                if (onlyWithAnswerSheet) {
                    if (page.type == SmartpenPage.PAGE_TYPE_ANSWER_SHEET) {
                        pages.add(page);
                    }
                } else {
                    pages.add(page);
                }
            }
        }
        return pages;
    }
}
