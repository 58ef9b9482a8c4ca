/*
 * Hosts the mini mock-exam report on top of the older report activity. It logs an event on
 * creation, supplies the data source and creates the mini report fragment. It also adds a course
 * id and a report URL to that fragment's arguments. Opening a report page with accessory id 21
 * also logs which analysis mode was chosen.
 */
package com.vallenix.android.uni.feature.miniMkds.activity;

import android.os.Bundle;

import com.vallenix.android.uni.activity.question.OldReportActivity;
import com.vallenix.android.uni.feature.miniMkds.ui.MiniMkdsReportFragment;
import com.vallenix.android.uni.fragment.base.BaseExerciseReportFragment;

import java.util.Locale;

import unnamed.EventLogger;
import unnamed.DataSource;

@Deprecated
public class MiniMkdsReportActivity extends OldReportActivity {

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        EventLogger.onEvent(10012609L);
    }

    @Override
    public DataSource getExerciseApi() {
        return DataSource.getInstance();
    }

    @Override
    public BaseExerciseReportFragment createReportFragment() {
        return new MiniMkdsReportFragment();
    }

    @Override
    public void prepareFragmentArguments(BaseExerciseReportFragment fragment) {
        // The parent fills the arguments first. This method then adds to the same bundle and
        // creates one only when none was set.
        super.prepareFragmentArguments(fragment);
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putInt("course_id", getCourseId());
        // Locale.US keeps the numbers in ASCII digits. For example, prefix xy, course 3, exercise
        // 7 and from 1 give /xy/report/minimkds?courseId=3&exerciseId=7&from=1.
        bundle.putString("url", String.format(Locale.US, "/%s/report/minimkds?courseId=%d&exerciseId=%d&from=%d",
                tiCourse, getCourseId(), exerciseId, from));
        fragment.setArguments(bundle);
    }

    @Override
    public void openReportPage(int type, int sheetId, int exerciseId, int mode, int accessoryId) {
        super.openReportPage(type, sheetId, exerciseId, mode, accessoryId);
        // Mode 1 is logged as the wrong-answer analysis, and any other mode as the full analysis.
        if (accessoryId == 21) {
            EventLogger.onEvent(10012611L, "type", mode == 1 ? "错题解析" : "全部解析");
        }
    }
}
