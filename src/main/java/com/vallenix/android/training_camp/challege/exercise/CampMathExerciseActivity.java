package com.vallenix.android.training_camp.challege.exercise;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * A camp's math speed exercise (its route names the exercise).
 */
@Route("/exercise/camp/math/{exerciseId:\\d+}")
public class CampMathExerciseActivity extends BaseActivity {
    @PathVariable
    public long exerciseId;

    @Override
    public int getLayoutId() {
        return R.layout.camp_plain_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ((TextView) findViewById(R.id.title)).setText(R.string.camp_math_exercise_title);
    }
}
