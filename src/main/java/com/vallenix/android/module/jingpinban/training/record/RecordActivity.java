package com.vallenix.android.module.jingpinban.training.record;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.router.annotation.Route;

/**
 * The training records, in its plainest form: its title.
 */
@Route({"/jingpinban/training/record"})
public class RecordActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setId(R.id.title);
        title.setText(R.string.jpb_training_record_title);
        setContentView(title);
    }
}
