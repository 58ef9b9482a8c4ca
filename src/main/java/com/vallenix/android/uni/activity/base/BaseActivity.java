/*
 * Common base for the app's activities on top of FbActivity. At creation it applies an optional
 * window background. It logs resume and pause and records the page name to Bugly. On finish it
 * plays an exit animation chosen by intent extras. It also offers shortcuts to the app's logic and
 * data singletons, while getApp and onCreateActivityDelegate bind it to UniApplication and
 * UniActivityDelegate.
 */
package com.vallenix.android.uni.activity.base;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.util.AnimUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.delegate.context.BaseActivityDelegate;
import com.vallenix.android.uni.delegate.context.UniActivityDelegate;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.logic.CacheLogic;
import com.vallenix.android.uni.logic.CommonLogic;
import com.vallenix.android.uni.logic.CourseLogic;
import com.vallenix.android.uni.logic.KeypointLogic;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.uni.storage.DataTable;
import com.vallenix.android.uni.theme.ThemeConfig;
import com.vallenix.android.uni.util.Statistics;
import com.tencent.bugly.crashreport.BuglyLog;

public abstract class BaseActivity extends FbActivity {
    
    private static final String LOG_TAG = BaseActivity.class.getName();
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getWindowBgResId() is called twice here, so an override should return the same id on
        // each call.
        if (getWindowBgResId() != 0) {
            getWindow().setBackgroundDrawableResource(getWindowBgResId());
        }
    }

    /** The window's background colour resource; 0 keeps the theme's. */
    protected int getWindowBgResId() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.d(LOG_TAG, getClass().getName() + " resume");
        // Each resume records the simple class name under the "page" tag in Bugly's log.
        BuglyLog.d("page", getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        L.d(LOG_TAG, getClass().getName() + " pause");
    }

    @Override
    public void finish() {
        super.finish();
        // The check runs after super.finish(). Each flag is tested on its own, so an intent with
        // both set triggers both animation calls, right-left first.
        if (getIntent().getBooleanExtra("anim_left_right", false)) {
            AnimUtils.activityExitAnimRightLeft(this);
        }
        if (getIntent().getBooleanExtra("anim_up_down", false)) {
            AnimUtils.activityExitAnimTopDown(this);
        }
    }

    @Override
    protected com.vallenix.android.common.FbApplication getApp() {
        return UniApplication.getInstance();
    }

    @Override
    protected BaseActivityDelegate onCreateActivityDelegate() {
        return new UniActivityDelegate(this);
    }

    /**
     * Each getter fetches the singleton on every call instead of caching it in a field.
     */
    protected DataSource getDataSource() {
        return DataSource.getInstance();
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

    protected KeypointLogic getKeypointLogic() {
        return KeypointLogic.getInstance();
    }

    protected CacheLogic getCacheLogic() {
        return CacheLogic.getInstance();
    }

    protected Statistics getStatistics() {
        return Statistics.getInstance();
    }

    @Override
    public void onBroadcast(Intent intent) {
        // This adds nothing to FbActivity's handling.
        super.onBroadcast(intent);
    }

    @Override
    public boolean isThemeEnable() {
        // Whether theming applies is decided per activity by ThemeConfig, not fixed here.
        return ThemeConfig.getInstance().isThemable(this);
    }

    protected BaseActivity getActivity() {
        return this;
    }

    public com.vallenix.android.common.theme.ThemePlugin getThemePlugin() {
        return com.vallenix.android.common.theme.ThemePlugin.getInstance();
    }

    protected DataTable getUserDataTable() {
        // The user table comes from the DataSource singleton obtained through getDataSource().
        return getDataSource().getUserDataTable();
    }

    protected String logTag() {
        // This returns the simple class name, unlike LOG_TAG, which holds the fully qualified
        // BaseActivity name.
        return getClass().getSimpleName();
    }


    /**
     * 构造一个数据载入时的对话框实例
     * 
     */
    public static class LoadingDataDialog extends ProgressDialogFragment {
        /**
         * Fragment.getString needs the fragment attached to a context, so the message is resolved
         * only once the dialog is shown.
         */
        @Override
        protected String getMessage() {
            return getString(R.string.loading);
        }
    }

}
