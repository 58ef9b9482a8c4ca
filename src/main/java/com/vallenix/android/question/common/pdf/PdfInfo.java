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

        /** An exercise's questions with their solutions, named after its sheet. */
        public static PdfInfo forExercise(String tiCourse, long exerciseId, String name) {
            PdfInfo info = new PdfInfo();
            info.name = name;
            info.sourceUrl = String.format("%s/android/%s/pdf/exercise/%s", unnamed.ApiHost.getBaseUrl(), tiCourse, exerciseId);
            return info;
        }

        /** A mock exam's paper (of exercise {@code exerciseId}, 0 for the exam's own) at the course's data version. */
        public static PdfInfo create(String tiCourse, long jamId, long exerciseId, long dataVersion, String name) {
            PdfInfo info = new PdfInfo();
            info.name = name;
            info.sourceUrl = String.format("%s/android/%s/pdf/jam/%s?exerciseId=%s&version=%s", unnamed.ApiHost.getBaseUrl(),
                    tiCourse, jamId, exerciseId, dataVersion);
            return info;
        }

        /** A paper's questions with their solutions, named after it. */
        public static PdfInfo ofPaper(String tiCourse, long paperId, String name) {
            PdfInfo info = new PdfInfo();
            info.name = name;
            info.sourceUrl = String.format("%s/android/%s/pdf/paper/%s", unnamed.ApiHost.getBaseUrl(), tiCourse, paperId);
            return info;
        }
    }
}
