package com.vallenix.android.training_camp.challege;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * A camp challenge's ranking (its route names the course, the challenge and the sub-challenge).
 */
@Route("/{tiCourse}/challenge/rank/{challengeId:\\d+}/{subChallengeId:\\d+}")
public class CampChallengeRankActivity extends BaseActivity {
    @PathVariable
    public String tiCourse;
    @PathVariable
    public long challengeId;
    @PathVariable
    public long subChallengeId;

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
        ((TextView) findViewById(R.id.title)).setText(R.string.camp_challenge_rank_title);
    }
}
