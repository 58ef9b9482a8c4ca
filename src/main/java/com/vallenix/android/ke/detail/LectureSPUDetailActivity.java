package com.vallenix.android.ke.detail;

import android.os.Bundle;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.ke.R;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

/**
 * A lecture product (/{kePrefix}/lecturespus/detail/{lectureSPUId}, as unnamed.CourseRouter opens
 * it): its title bar over the product's page; {@link #getSourceTag()} names where the user came
 * from for the statistics (unnamed.CourseEventTracker).
 */
@Route("/{kePrefix}/lecturespus/detail/{lectureSPUId}")
public class LectureSPUDetailActivity extends BaseActivity {

    @PathVariable
    public String kePrefix;
    @PathVariable
    public long lectureSPUId;
    @RequestParam("fb_source")
    public String sourceTag;

    @Override
    protected int getLayoutId() {
        return R.layout.ke_lecture_detail_activity;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.ke_lecture_spu_detail_title);
    }
}
