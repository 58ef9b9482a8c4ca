/*
 * Binds the activity's tab bar, title bar and pager by id, and each lookup throws if the id is
 * missing or the view has the wrong type. unbind clears all three fields and may run only once; a
 * second call throws IllegalStateException.
 */
package com.vallenix.android.module.vip.membercenter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TabBar;
import com.vallenix.android.app.ui.titlebar.TitleBar;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class MemberActivity_ViewBinding implements Unbinder {
    private MemberActivity target;

    public MemberActivity_ViewBinding(MemberActivity target, View source) {
        this.target = target;

        target.tabBar = Utils.findRequiredViewAsType(source, R.id.tab_bar, "field 'tabBar'", TabBar.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MemberActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so the check above catches repeated unbinds.
        this.target = null;

        target.tabBar = null;
        target.titleBar = null;
        target.viewPager = null;
    }
}
