package com.vallenix.android.question.common.pdf;

import android.net.Uri;

import java.io.Serializable;

/** A PDF the app downloads: its title, where it comes from and when it was downloaded (ms). */
public class PdfInfo implements Serializable {
    public String name;
    public String sourceUrl;
    public long time;

    /** Where a paper's PDF opens: the PDF viewer's route with what it is to show. */
    public static final class Factory {

        private Factory() {
        }

        /** The PDF of a paper's solution, titled with the paper's name. */
        public static String forPaperSolution(String tiCourse, long paperId, String name) {
            return "/pdf/view?tiCourse=" + tiCourse + "&type=solution&paperId=" + paperId + "&title=" + Uri.encode(name);
        }
    }
}
