package com.vallenix.android.module.vip.cram.home;

import android.os.Bundle;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.servant.R;

/**
 * A course's daily cram for members (/{tiCourse}/member/cram/home).
 * The tree has no screen under this name: this is its plainest form, its title under the bar.
 */
public class CramActivity extends BaseActivity {

    @PathVariable
    String tiCourse;

    @Override
    protected int getLayoutId() {
        return R.layout.ke_plain_route_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.vip_cram_title);
    }
}
