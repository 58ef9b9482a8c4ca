/*
 * Base for screens that work within one course. onCreate settles the numeric course id and the
 * tiCourse string, using CourseManager defaults when the annotated request parameter and path
 * variable leave them unset, so subclasses can rely on getCourseId and getTiCourse afterwards. It
 * also hands out the course, common and statistics singletons.
 */
package com.vallenix.android.uni.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;

import unnamed.CourseManager;

public abstract class BaseCourseActivity extends BaseActivity {
    @RequestParam(alternate = "course_id")
    protected int courseId;

    @PathVariable
    public String tiCourse;

    public int getCourseId() {
        return courseId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero or a negative number counts as missing, so any non-positive id is replaced by the
        // default course.
        if (courseId <= 0) {
            courseId = CourseManager.getInstance().getDefaultCourseId();
        }
        // The resolved id is written back into the intent, so later reads of course_id from it see
        // the final id instead of the missing or zero value.
        getIntent().putExtra("course_id", courseId);

        // The ti course is derived from the resolved id, so this step must come after the id
        // fallback above.
        if (TextUtils.isEmpty(tiCourse)) {
            tiCourse = CourseManager.getInstance().getTiCourse(courseId);
        }
    }

    /** The question, solution and report screens that ThemeConfig lists follow the theme. */
    @Override
    public boolean isThemeEnable() {
        return com.vallenix.android.uni.theme.ThemeConfig.getInstance().isThemable(this);
    }

    public String getTiCourse() {
        return tiCourse;
    }

    /** This screen, as the context its helpers take. */
    public Context getContext() {
        return this;
    }

    /** The course's key on the question bank's server (its ti course). */
    public String getCourseKey() {
        return tiCourse;
    }

    protected com.vallenix.android.uni.logic.CourseLogic getCourseLogic() {
        return com.vallenix.android.uni.logic.CourseLogic.getInstance();
    }

    @Override
    protected com.vallenix.android.uni.logic.CommonLogic getCommonLogic() {
        return com.vallenix.android.uni.logic.CommonLogic.getInstance();
    }

    protected com.vallenix.android.uni.util.Statistics getStatistics() {
        return com.vallenix.android.uni.util.Statistics.getInstance();
    }
}
