/*
 * Handles the home title bar's side buttons. The right button opens the function list screen and
 * logs an event. The left button opens the router's selection page with the query flags
 * gotoHome=false and canBack=true. It uses the subject selector when the course set prefix is
 * "xingce" and the course set selector for every other prefix, including null.
 */
package com.vallenix.android.uni.activity.portal;

import android.content.Intent;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.ui.bar.TitleBar;
import com.vallenix.android.uni.activity.profile.FunctionListActivity;

import unnamed.CourseManager;
import unnamed.PageRouter;
import unnamed.Router;
import unnamed.StatsTracker;

final class TitleBarDelegate extends TitleBar.Delegate
{
    private UniHomeActivity activity;
    
    TitleBarDelegate(final UniHomeActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onRightClick() {
        final BaseActivity baseActivity = this.activity.getBaseActivity();
        PageRouter.startActivity(baseActivity, new Intent(baseActivity, FunctionListActivity.class), true);
        StatsTracker.getInstance().onEvent(this.activity.getBaseActivity(), "fb_home_function_list");
    }
    
    @Override
    public final void onLeftClick() {
        final BaseActivity baseActivity = this.activity.getBaseActivity();
        final String prefix = CourseManager.getInstance().courseSet.getPrefix();
        String s;
        if (prefix != null && "xingce".equals(prefix)) {
            s = "/subject/select";
        }
        else {
            s = "/courseset/select";
        }
        // Booleans format as text, so the opened path becomes, for example,
        // /subject/select?gotoHome=false&canBack=true.
        Router.getInstance().open(baseActivity, String.format("%s?gotoHome=%s&canBack=%s", s, false, true), 0);
    }
}
