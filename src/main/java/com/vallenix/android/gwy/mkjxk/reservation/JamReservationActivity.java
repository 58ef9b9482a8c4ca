package com.vallenix.android.gwy.mkjxk.reservation;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

/**
 * The reservation of a mock-exam analysis lesson's time ("/mkds/userJamAnalysisLesson/reservation/{userLessonId}"). Not in the tree: written plainest, its title.
 */
@Route("/mkds/userJamAnalysisLesson/reservation/{userLessonId}")
public class JamReservationActivity extends BaseActivity {
    @PathVariable
    public int userLessonId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.mkjxk_reservation_title);
        setContentView(title);
    }
}
