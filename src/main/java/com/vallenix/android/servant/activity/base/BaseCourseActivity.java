/*
 * Reads the int extra "course_id" once in onCreate and exposes it through getCourseId.
 */
package com.vallenix.android.servant.activity.base;

import com.vallenix.android.uni.activity.base.BaseActivity;

import android.os.Bundle;

public abstract class BaseCourseActivity extends BaseActivity {

    /**
     * Stays 0 until onCreate runs, and also when the intent has no "course_id" extra.
     */
    private int courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseId = getIntent().getIntExtra("course_id", 0);
    }

    public int getCourseId() {
        return courseId;
    }
}
