package com.vallenix.android.uni.activity.portal;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.delegate.context.FbActivityDelegate;
import com.vallenix.android.business.tiku.common.model.CourseWithConfig;

import unnamed.AppContext;
import unnamed.CourseManager;
import unnamed.ReceiverRegistry;

/**
 * The base of the uni home screens: the current course and the course set's courses, the local
 * broadcasts the home listens to while it lives, and the steps its subclasses fill in (theme,
 * views, banner, title, data).
 */
public abstract class HomeActivity extends BaseActivity {

    /** The screen's dialogs and local broadcasts. */
    protected FbActivityDelegate contextDelegate;
    private ReceiverRegistry receiverRegistry;

    /** The current course of the app. */
    protected static CourseWithConfig getCourse() {
        return AppContext.getInstance().getCourse();
    }

    /** The course set's courses with the current one. */
    protected static CourseManager getCourseSetInfo() {
        return CourseManager.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        contextDelegate = getContextDelegate();
        super.onCreate(savedInstanceState);
        initTheme();
        initView();
        receiverRegistry = createReceiverRegistry();
        reloadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        renderBarTitle();
    }

    @Override
    protected void onDestroy() {
        if (receiverRegistry != null) {
            receiverRegistry.unregisterAll();
        }
        super.onDestroy();
    }

    public int getCourseId() {
        return AppContext.getInstance().getCourseId();
    }

    /** A course can be picked when the course set has more than one. */
    protected boolean canSelectCourse() {
        return getCourseSetInfo().getCourses().size() > 1;
    }

    /** The local broadcasts this screen gets in {@link #onBroadcast(Intent)} while it lives. */
    public ReceiverRegistry createReceiverRegistry() {
        return new ReceiverRegistry(this);
    }

    protected void initTheme() {
    }

    protected void initView() {
    }

    /** Lays the banner out again (after a size or content change). */
    protected void updateBanner() {
    }

    /** Loads the home's data again. */
    protected void reloadData() {
    }

    /** Shows the course set's title and its switch in the title bar. */
    protected void renderBarTitle() {
    }
}
