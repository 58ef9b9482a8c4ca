/*
 * Shows the hot topics screen. onCreate sets the title bar and, on first creation only, adds a
 * TopicHotFragment that receives the intent's extras as arguments. It logs an event on every
 * onCreate, including recreations.
 */
package com.vallenix.android.moment.topic;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;

import unnamed.EventLogger;
import com.vallenix.android.servant.R;

public class TopicHotActivity extends BaseActivity {
    @BindView
    TitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.moment_topic_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("热门话题");
        // A recreated activity gets its fragment back from saved state, so adding one again here
        // would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = new TopicHotFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, fragment, fragment.getClass().getName())
                    .commit();
        }
        EventLogger.logEvent(30080008L, new Object[0]);
    }
}
