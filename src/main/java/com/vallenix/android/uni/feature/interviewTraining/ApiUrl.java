package com.vallenix.android.uni.feature.interviewTraining;

import unnamed.ApiUrls;
import unnamed.AppContext;

/** The addresses of the interview-training requests of the current course. */
public class ApiUrl {

    private static String base() {
        return ApiUrls.prefix(AppContext.getInstance().getCoursePrefix()) + "/interview_training";
    }

    /** A week's classes, by group, with the seats left. */
    public static String interviewWeeklySummaryUrl() {
        return base() + "/weekly_summary";
    }

    /** A page of the replayed lectures (page from 0). */
    public static String replayLectureList(int page, int pageSize) {
        return base() + "/replay_lectures?start=" + page * pageSize + "&len=" + pageSize;
    }

    /** A page of a lecture's replayed episodes (page from 0), as ApiUrls names it for the episode lists. */
    public static String replayEpisodeList(int lectureId, int page, int pageSize) {
        return unnamed.ApiUrls.getReplayEpisodeListUrl(AppContext.getInstance().getCoursePrefix(), lectureId, page, pageSize);
    }

    /** The user's interview training (its home). */
    public static String interviewGate() {
        return base() + "/gate";
    }

    /** Where the user stands with the running class (enter, full, enrol, watch). */
    public static String interviewCurrentLiveUrl() {
        return base() + "/current_live";
    }

    /** Takes a seat of one class. */
    public static String attendInterviewLiveUrl() {
        return base() + "/attend";
    }
}
