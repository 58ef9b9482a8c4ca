/*
 * Assigns MasterTeacherActivity's tab layout, pager and selection arrow fields from the views with
 * those ids under source. ButterKnife's required-view lookups fail, naming the quoted field, when
 * a view is missing or of the wrong type.
 */
package com.vallenix.android.module.jingpinban.teacher;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;

import butterknife.internal.Utils;

public class MasterTeacherActivity_ViewBinding implements Unbinder {

    public MasterTeacherActivity target;

    @UiThread
    public MasterTeacherActivity_ViewBinding(MasterTeacherActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout,
                "field 'tabLayout'", AvatarTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager,
                "field 'viewPager'", ViewPager.class);
        target.selectArrow = Utils.findRequiredView(source, R.id.select_arrow,
                "field 'selectArrow'");
    }
}
