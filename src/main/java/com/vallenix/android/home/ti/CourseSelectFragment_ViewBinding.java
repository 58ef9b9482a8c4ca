/*
 * Binds the ListView with id course_list into the fragment's courseListView field. unbind is
 * empty, so the fragment keeps that reference after unbinding.
 */
package com.vallenix.android.home.ti;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.ti.R;

import unnamed.a50;

public class CourseSelectFragment_ViewBinding implements Unbinder {
    @UiThread
    public CourseSelectFragment_ViewBinding(CourseSelectFragment target, View view) {
        target.courseListView = a50.d(view, R.id.course_list, "field 'courseListView'", ListView.class);
    }

    @Override
    public void unbind() {
    }
}
