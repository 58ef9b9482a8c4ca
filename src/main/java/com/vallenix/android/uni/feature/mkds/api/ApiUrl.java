package com.vallenix.android.uni.feature.mkds.api;

import com.vallenix.android.uni.constant.CourseUrl;

/** The urls of the mock exams (jams) under the current course. */
final class ApiUrl extends CourseUrl {

    /** The course's latest jam versions (the jam's info is cached per jamVersion). */
    static String version() {
        return String.format("%s/jams/version", getPrefix());
    }

    /** The jam's info at that version. */
    static String mkdsInfo(int mkdsId, int version) {
        return String.format("%s/jams/%d/info?version=%d", getPrefix(), mkdsId, version);
    }

    /** Where the user's score stands among the candidates of their position in the jam. */
    static String mkdsPositionScore(int jamId) {
        return String.format("%s/jams/%d/positionScore", getPrefix(), jamId);
    }
}
