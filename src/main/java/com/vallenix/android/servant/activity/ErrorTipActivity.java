/*
 * Shows an error page whose title and description come from the title and desc string extras of
 * the launching intent, set once in onCreate.
 */
package com.vallenix.android.servant.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.servant.R;

/**
 * 出错提示activity
 */
public class ErrorTipActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_tip);

        String title = getIntent().getStringExtra("title");
        String desc = getIntent().getStringExtra("desc");
        titleView().setText(title);
        descView().setText(desc);
    }

    private TextView titleView() {
        return (TextView) findViewById(R.id.text_title);
    }

    private TextView descView() {
        return (TextView) findViewById(R.id.text_desc);
    }
}
