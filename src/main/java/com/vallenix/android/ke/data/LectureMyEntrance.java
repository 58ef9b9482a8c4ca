package com.vallenix.android.ke.data;

/**
 * The entrances above "my lectures" of a course: whether the user has hidden lectures or an
 * interview tutor, and how many episodes are on today; read by Gson.
 */
public class LectureMyEntrance {
    private boolean hasHidden;
    private boolean hasInterview;
    private int dailyEpisodeCount;

    public boolean isHasHidden() {
        return hasHidden;
    }

    public boolean isHasInterview() {
        return hasInterview;
    }

    public int getDailyEpisodeCount() {
        return dailyEpisodeCount;
    }
}
