/*
 * Fills TikuHomeFragment's pager, tab bar and title fields by looking up their ids in the given
 * root view. Butter Knife's findRequiredViewAsType throws when a view is missing or has the wrong
 * type, and uses the field description in the message. The title id comes from the home module's R
 * class.
 */
package com.vallenix.android.module.home.tiku;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.ui.tablayout.TabLayout;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class TikuHomeFragment_ViewBinding implements Unbinder {
    private TikuHomeFragment target;

    public TikuHomeFragment_ViewBinding(TikuHomeFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.home_view_pager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.home_tab_layout, "field 'tabLayout'", TabLayout.class);
        target.title = Utils.findRequiredViewAsType(source, com.vallenix.android.module.home.R.id.title, "field 'title'", TextView.class);
    }
}
