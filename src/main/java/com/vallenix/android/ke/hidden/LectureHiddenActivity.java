/*
 * Shows one tab per displayed lecture course, each a LectureHiddenFragment listing that course's
 * hidden lectures. It also logs a page visit for the prefix passed in the kePrefix intent extra.
 */
package com.vallenix.android.ke.hidden;

import android.os.Bundle;

import com.vallenix.android.ke.activity.BaseLectureActivity;
import com.vallenix.android.ke.data.LectureCourse;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import unnamed.LectureStatistics;

public class LectureHiddenActivity extends BaseLectureActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("隐藏课程");
        LectureStatistics.logPage(this, LectureStatistics.PAGE_HIDDEN, getIntent().getStringExtra("kePrefix"));
    }

    @Override
    public String getPageName() {
        return "hidencourse";
    }

    @Override
    public FragmentPagerItems.Creator createPagerItems() {
        FragmentPagerItems.Creator builder = FragmentPagerItems.with(this);
        // Each tab's arguments carry only the course prefix, which the fragment reads back in
        // onCreate.
        for (LectureCourse lectureCourse : LectureCourse.filterDisplayedCourses(lectures)) {
            builder.add(lectureCourse.getShortName(), LectureHiddenFragment.class, LectureHiddenFragment.newArguments(lectureCourse.getPrefix()));
        }
        return builder;
    }
}
