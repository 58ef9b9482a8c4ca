/*
 * Base for solution screens built on a ViewPager, returning the pager view with id pager on each
 * call.
 */
package com.vallenix.android.servant.activity;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.servant.R;

public class BaseSolutionActivity extends com.vallenix.android.uni.activity.base.BaseActivity {
    protected ViewPager viewPager() {
        return (ViewPager) findViewById(R.id.pager);
    }
}
