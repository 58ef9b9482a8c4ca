package com.vallenix.android.module.jingpinban.reporthistory;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.router.annotation.Route;

/**
 * The history of daily study reports, in its plainest form: its title.
 */
@Route({"/jingpinban/dailyreport/history"})
public class ReportHistoryActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setId(R.id.title);
        title.setText(R.string.jpb_report_history_title);
        setContentView(title);
    }
}
