package com.vallenix.android.ke.data;

import com.vallenix.android.business.ke.data.Lecture;

/**
 * Goods on sale in the lecture search (KeApis.searchLectures answers ContentLecture items) and the
 * lecture home's goods lists: what it is (content type 0 a lecture with its summary, 14 a lecture
 * SPU, others other goods), its title, short description and price; read by Gson.
 */
public class Goods {
    private int id;
    private int contentType;
    private String title;
    private String brief;
    private double price;
    private Lecture lectureSummary;
    private LectureSPUSummary lectureSPUSummary;
    private TitledSummary lectureSetSummary;
    private TitledSummary guideContentSummary;

    public int getId() {
        return id;
    }

    public int getContentType() {
        return contentType;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public double getPrice() {
        return price;
    }

    public Lecture getLectureSummary() {
        return lectureSummary;
    }

    public LectureSPUSummary getLectureSPUSummary() {
        return lectureSPUSummary;
    }

    /** The lecture set a goods of content type 3 stands for. */
    public TitledSummary getLectureSetSummary() {
        return lectureSetSummary;
    }

    /** The shopping guide a goods of content type 13 stands for. */
    public TitledSummary getGuideContentSummary() {
        return guideContentSummary;
    }

    /** A lecture found by the search. */
    public static class ContentLecture extends Lecture {
    }

    /** The lecture SPU (one lecture sold in several forms) a goods stands for. */
    public static class LectureSPUSummary {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /** A lecture as a list of goods sums it up, with the type of content it is. */
    public static class LectureSummary extends Lecture {
        private int contentType;

        public int getContentType() {
            return contentType;
        }
    }

    /** A titled piece of content (a lecture set, a guide). */
    public static class TitledSummary {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
