package com.vallenix.android.module.zixi.history;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

/** A user's study-room history of one room type (/zixi/history/{type}/room): its title and type. */
@Route("/zixi/history/{type}/room")
public class HistoryActivity extends BaseActivity {
    @PathVariable
    public String type;

    @Override
    public int getLayoutId() {
        return R.layout.zixi_plain_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText(R.string.zixi_history_title);
        ((TextView) findViewById(R.id.content)).setText(type);
    }
}
