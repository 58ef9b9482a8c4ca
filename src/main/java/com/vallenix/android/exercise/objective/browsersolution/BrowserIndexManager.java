package com.vallenix.android.exercise.objective.browsersolution;

import java.io.Serializable;

/** Which question of a browsed exercise is shown, kept under the exercise's own key. */
public class BrowserIndexManager implements Serializable {

    public final String tiCourse;
    public final String key;
    public int index;

    public BrowserIndexManager(String tiCourse, String key) {
        this.tiCourse = tiCourse;
        this.key = key;
    }
}
