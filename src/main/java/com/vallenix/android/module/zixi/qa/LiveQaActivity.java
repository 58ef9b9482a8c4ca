package com.vallenix.android.module.zixi.qa;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

/**
 * A study-room lesson's questions-and-answers stage (the room opens it with the lesson's episode and
 * the user's exercise): its title.
 */
@Route("/zixi/qa/{kePrefix}/{episodeId}")
public class LiveQaActivity extends BaseActivity {
    @PathVariable
    public String kePrefix;
    @PathVariable
    public long episodeId;
    @RequestParam
    public long bizId;
    @RequestParam
    public int bizType;
    @RequestParam
    public String tiCourse;
    @RequestParam
    public long exerciseId;
    @RequestParam
    public boolean favoriteEnable;
    @RequestParam
    public String endClassRedirectUrl;

    @Override
    public int getLayoutId() {
        return R.layout.zixi_plain_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText(R.string.zixi_qa_title);
    }
}
