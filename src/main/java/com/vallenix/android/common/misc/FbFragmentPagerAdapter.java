package com.vallenix.android.common.misc;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The app's fragment pager adapter; {@link #getPageTag} names the fragment a pager shows at a
 * position, to find it in the fragment manager.
 */
public abstract class FbFragmentPagerAdapter extends FragmentPagerAdapter {

    public FbFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /** The tag the adapter gives the fragment of {@code position} in {@code viewPager}. */
    public static String getPageTag(ViewPager viewPager, int position) {
        return "android:switcher:" + viewPager.getId() + ":" + position;
    }
}
