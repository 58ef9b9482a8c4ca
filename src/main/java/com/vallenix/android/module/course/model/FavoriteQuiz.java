/*
 * Read-only holder that groups a Quiz with its CourseSet and KeCourseSet; with no setters or
 * constructor, the fields are only filled by deserialization.
 */
package com.vallenix.android.module.course.model;

import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.common.model.KeCourseSet;
import com.vallenix.android.business.common.model.Quiz;
import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class FavoriteQuiz extends BaseData {
    private CourseSet courseSet;
    private Quiz quiz;
    /**
     * The JSON key here is "liveConfig", unlike "liveConfigItem" in CourseSetWrapper, so the two
     * payloads are not interchangeable.
     */
    @SerializedName("liveConfig")
    private KeCourseSet keCourseSet;

    public CourseSet getCourseSet() {
        return courseSet;
    }

    public Quiz getQuiz() {
        return quiz;
    }

    public KeCourseSet getKeCourseSet() {
        return keCourseSet;
    }
}
