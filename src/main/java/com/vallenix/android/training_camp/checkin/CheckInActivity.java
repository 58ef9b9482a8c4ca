package com.vallenix.android.training_camp.checkin;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * A camp's check-in, opened from the camp home's check-in button with the camp's day: shows the day.
 */
@Route("/{tiCourse}/checkin/{productId}")
public class CheckInActivity extends BaseActivity {
    @PathVariable
    public String tiCourse;
    @PathVariable
    public int productId;
    @RequestParam
    public int campDay;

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
        ((TextView) findViewById(R.id.title)).setText(R.string.camp_checkin_title);
        ((TextView) findViewById(R.id.content)).setText(getString(R.string.camp_checkin_day, campDay));
    }
}
