package com.vallenix.android.uni.feature.xianxia.data;

import java.util.ArrayList;
import java.util.List;

/** The user's rating of an in-person lecture (0 while unrated) and the comments written on it; read by Gson. */
public class OfflineComment {
    private double score;
    private List<LectureComment> lectureComments;

    public double getScore() {
        return score;
    }

    public List<LectureComment> getLectureComments() {
        return lectureComments == null ? new ArrayList<LectureComment>() : lectureComments;
    }
}
