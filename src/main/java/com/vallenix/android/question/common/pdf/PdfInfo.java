package com.vallenix.android.question.common.pdf;

import android.net.Uri;

/** Where a paper's PDF opens: the PDF viewer's route with what it is to show. */
public final class PdfInfo {

    private PdfInfo() {
    }

    public static final class Factory {

        private Factory() {
        }

        /** The PDF of a paper's solution, titled with the paper's name. */
        public static String forPaperSolution(String tiCourse, long paperId, String name) {
            return "/pdf/view?tiCourse=" + tiCourse + "&type=solution&paperId=" + paperId + "&title=" + Uri.encode(name);
        }
    }
}
