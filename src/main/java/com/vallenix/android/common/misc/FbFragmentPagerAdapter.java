package com.vallenix.android.common.misc;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The app's fragment pager adapter; {@link #getPageTag} names the fragment a pager shows at a
 * position, to find it in the fragment manager.
 */
public abstract class FbFragmentPagerAdapter extends FragmentPagerAdapter {

    private final FragmentManager fragmentManager;

    public FbFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    /** The fragment shown at {@code position} of {@code viewPager}, or null while it is not made yet. */
    public Fragment getPage(ViewPager viewPager, int position) {
        return fragmentManager.findFragmentByTag(getPageTag(viewPager, position));
    }

    /** The fragment of the page {@code viewPager} shows now, or null while it is not made yet. */
    public Fragment getCurrentPage(ViewPager viewPager) {
        return getPage(viewPager, viewPager.getCurrentItem());
    }

    /** The tag the adapter gives the fragment of {@code position} in {@code viewPager}. */
    public static String getPageTag(ViewPager viewPager, int position) {
        return "android:switcher:" + viewPager.getId() + ":" + position;
    }
}
