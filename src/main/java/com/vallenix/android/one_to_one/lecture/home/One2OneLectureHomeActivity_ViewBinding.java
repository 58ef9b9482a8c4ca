/*
 * Binds the title bar, question button, tab strip and pager of One2OneLectureHomeActivity by id,
 * and clears them again. Each lookup throws if its view is missing or has another type. unbind
 * throws if called twice, because the first call drops the target.
 */
package com.vallenix.android.one_to_one.lecture.home;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.one_to_one.R;
import com.vallenix.android.ui.tablayout.TabLayout;

import butterknife.internal.Utils;

public class One2OneLectureHomeActivity_ViewBinding implements Unbinder {
    private One2OneLectureHomeActivity target;

    public One2OneLectureHomeActivity_ViewBinding(One2OneLectureHomeActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.qaView = Utils.findRequiredViewAsType(source, R.id.qa, "field 'qaView'", ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // Reads the target into a local before clearing the field, so the views can still be
        // nulled after the double-unbind guard.
        One2OneLectureHomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.qaView = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
