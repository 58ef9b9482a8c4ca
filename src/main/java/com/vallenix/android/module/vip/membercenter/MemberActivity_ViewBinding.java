package com.vallenix.android.module.vip.membercenter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TabBar;
import com.vallenix.android.app.ui.titlebar.TitleBar;

import unnamed.VipR;
import unnamed.pc;

/**
 * Binds tabBar, titleBar and viewPager by id. unbind nulls them and clears target, so it works
 * only once; a second call throws IllegalStateException.
 */
public class MemberActivity_ViewBinding implements Unbinder {
    private MemberActivity target;

    public MemberActivity_ViewBinding(MemberActivity target, View source) {
        this.target = target;

        target.tabBar = pc.b(source, VipR.id.tab_bar, "field 'tabBar'", TabBar.class);
        target.titleBar = pc.b(source, VipR.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.viewPager = pc.b(source, VipR.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MemberActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tabBar = null;
        target.titleBar = null;
        target.viewPager = null;
    }
}
