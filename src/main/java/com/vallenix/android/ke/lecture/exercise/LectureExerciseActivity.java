package com.vallenix.android.ke.lecture.exercise;

import android.os.Bundle;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.ke.R;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;

/**
 * The exercises of one of the user's lectures (/{kePrefix}/lecture/exercise/{lectureId}).
 * The tree has no screen under this name: this is its plainest form, its title under the bar.
 */
@Route("/{kePrefix}/lecture/exercise/{lectureId}")
public class LectureExerciseActivity extends BaseActivity {

    @PathVariable
    public String kePrefix;
    @PathVariable
    public long lectureId;

    @Override
    protected int getLayoutId() {
        return R.layout.ke_plain_route_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.ke_lecture_exercise_title);
    }
}
