package com.vallenix.android.module.jingpinban.calendar;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;

/**
 * The class's task calendar by week, in its plainest form: its title.
 */
@Route({"/jingpinban/{lectureId}/task/week"})
public class TaskCalendarActivity extends BaseActivity {

    @PathVariable
    public long lectureId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setId(R.id.title);
        title.setText(R.string.jpb_task_calendar_title);
        setContentView(title);
    }
}
