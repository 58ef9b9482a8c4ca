package com.vallenix.android.module.gwy.guide.exercise;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.servant.R;

import unnamed.EventLogger;
import unnamed.Router;

/**
 * New-user guide, second step: the summary of the chosen kind of exam ({@code type}, a
 * {@link PageInfo} type code); "start" leads to the home to practise.
 */
public class SubjectSummaryActivity extends BaseActivity {

    @RequestParam
    int type;

    private PageInfo page;

    @Override
    public int getLayoutId() {
        return R.layout.new_user_guide_summary_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (PageInfo p : PageInfo.values()) {
            if (p.type == type) {
                page = p;
            }
        }
        if (page == null || page.summaryRes == 0) {
            finish();
            return;
        }
        EventLogger.logEvent(page.summaryPageName);
        ((TextView) findViewById(R.id.guide_type_name)).setText(page.name);
        ((ImageView) findViewById(R.id.guide_summary)).setImageResource(page.summaryRes);
        findViewById(R.id.guide_start).setOnClickListener(v -> {
            EventLogger.logEvent(page.doExerciseEventId);
            Router.getInstance().open(this, "/home");
            finish();
        });
    }
}
