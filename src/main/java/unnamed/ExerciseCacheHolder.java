package unnamed;

import com.vallenix.android.business.question.data.Exercise;

/** The exercise a solution page shows, and whether what the page holds of it may be cached. */
public class ExerciseCacheHolder {

    public final String tiCourse;
    public final Exercise exercise;
    private boolean cacheEnabled = true;

    public ExerciseCacheHolder(String tiCourse, Exercise exercise) {
        this.tiCourse = tiCourse;
        this.exercise = exercise;
    }

    public void setCacheEnabled(Boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }
}
