/*
 * Supplies shared setup and accessors for the app's activities. It hides the action bar once the
 * superclass onCreate has run, and on finish it plays a top-down exit animation when the launching
 * intent carries the "anim_up_down" flag. It also exposes app-wide singleton logic, statistics and
 * theme objects. getDataSource narrows the superclass value to the app's DataSource type, and
 * getUserDataTable reads through it, so subclasses reach stored user data without casting.
 */
package com.vallenix.android.servant.activity.base;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.util.AnimUtils;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.servant.datasource.DataSource;
import com.vallenix.android.uni.delegate.context.BaseActivityDelegate;
import com.vallenix.android.uni.delegate.context.UniActivityDelegate;
import com.vallenix.android.servant.logic.CacheLogic;
import com.vallenix.android.servant.logic.CommonLogic;
import com.vallenix.android.servant.logic.CourseLogic;
import com.vallenix.android.servant.logic.KeypointLogic;
import com.vallenix.android.servant.logic.QuestionLogic;
import com.vallenix.android.servant.logic.UserLogic;
import com.vallenix.android.servant.storage.DataTable;
import com.vallenix.android.servant.theme.ThemeConfig;
import com.vallenix.android.servant.util.Statistics;

public abstract class BaseActivity extends FbActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the window has no action bar, so the check keeps
        // onCreate from throwing a NullPointerException.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }


    @Override
    public void finish() {
        super.finish();
        // The animation is applied after super.finish(). The extra defaults to false, so
        // activities started without it keep the normal exit transition.
        if (getIntent().getBooleanExtra("anim_up_down", false)) {
            AnimUtils.activityExitAnimTopDown(this);
        }
    }

    @Override
    protected UniApplication getApp() {
        return UniApplication.getInstance();
    }

    @Override
    protected BaseActivityDelegate onCreateActivityDelegate() {
        return new UniActivityDelegate(this);
    }

    @Override
    protected DataSource getDataSource() {
        // The cast expects the superclass to hold the app's DataSource; any other type throws
        // ClassCastException here and in getUserDataTable.
        return (DataSource) super.getDataSource();
    }

    protected UserLogic getUserLogic() {
        return UserLogic.getInstance();
    }

    protected CourseLogic getCourseLogic() {
        return CourseLogic.getInstance();
    }

    @Override
    protected CommonLogic getCommonLogic() {
        return CommonLogic.getInstance();
    }

    protected CacheLogic getCacheLogic() {
        return CacheLogic.getInstance();
    }

    @Override
    public void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
    }

    protected QuestionLogic getQuestionLogic() {
        return QuestionLogic.getInstance();
    }

    protected KeypointLogic getKeypointLogic() {
        return KeypointLogic.getInstance();
    }

    @Override
    public boolean isThemeEnable() {
        // ThemeConfig decides theme support for each activity, and it receives this instance.
        return ThemeConfig.getInstance().isThemable(this);
    }

    /**
     * Returns this typed as BaseActivity, so anonymous inner classes can pass the activity without
     * writing an outer-class this.
     */
    protected BaseActivity getActivity() {
        return this;
    }

    protected Statistics getStatistics() {
        return Statistics.getInstance();
    }

    protected DataTable getUserDataTable() {
        return getDataSource().getUserDataTable();
    }

}
