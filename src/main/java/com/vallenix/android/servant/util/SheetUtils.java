/*
 * Answer-sheet helpers that map a flat question index to its chapter and flag the sheet types that
 * show chapter info.
 */
package com.vallenix.android.servant.util;

import com.vallenix.android.servant.data.question.Chapter;

public class SheetUtils {
    /**
     * Walks the chapters summing question counts: with counts 5, 3, 4 and index 6, chapter 0 is
     * skipped (sum 5) and chapter 1 matches. An index outside every chapter returns 0.
     */
    public static int getChapterIndex(Chapter[] chapters, int questionIndex) {
        int sum = 0;
        int ret = 0;
        for (int i = 0; i < chapters.length; i++) {
            if (questionIndex >= sum && questionIndex < sum + chapters[i].getQuestionCount()) {
                ret = i;
                break;
            } else {
                sum += chapters[i].getQuestionCount();
            }
        }
        return ret;
    }

    public static boolean showChapterInfo(int sheetType) {
        return sheetType == 1 || sheetType == 2;
    }

}
