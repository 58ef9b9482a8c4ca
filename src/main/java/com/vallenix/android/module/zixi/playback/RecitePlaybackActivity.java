package com.vallenix.android.module.zixi.playback;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

/** The playback of a recite study-room lesson that is over (the recite room opens it): its title. */
@Route("/recite/studyroom/playback/{zixiId}/{lessonId}")
public class RecitePlaybackActivity extends BaseActivity {
    @PathVariable
    public long zixiId;
    @PathVariable
    public long lessonId;

    @Override
    public int getLayoutId() {
        return R.layout.zixi_plain_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText(R.string.zixi_recite_playback_title);
    }
}
