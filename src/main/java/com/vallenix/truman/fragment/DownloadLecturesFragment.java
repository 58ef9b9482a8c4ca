/*
 * Shows the download screen as two swipeable tabs, one for finished downloads and one for active
 * ones, held in a ViewPager with a SmartTabLayout strip. innerCreateView inflates the layout that
 * holds both views. afterViewsInflate then builds the pager adapter and links the strip. It uses
 * the tabsView and viewPager fields tied by @ViewId to that layout.
 */
package com.vallenix.truman.fragment;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.util.L;
import com.vallenix.android.uni.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class DownloadLecturesFragment extends BaseFragment {

    private static final String TAG = "DownloadLecturesFragment";
    @ViewId(R.id.tabs)
    private SmartTabLayout tabsView;
    @ViewId(R.id.viewPager)
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View innerCreateView(LayoutInflater layoutInflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout params and the fragment
        // framework attaches the returned view.
        return layoutInflater.inflate(R.layout.fragment_download, container, false);
    }

    @Override
    protected void afterViewsInflate() {
        super.afterViewsInflate();
        L.d(TAG, "afterViewsInflate");
        // Tab order follows the add calls, so finished is tab 0 and active is tab 1. The pager
        // uses this fragment's child fragment manager.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), FragmentPagerItems.with(getActivity())
                .add(R.string.download_tab_end, DownloadEndFragment.class)
                .add(R.string.download_tab_active, DownloadActiveFragment.class)
                .create());
        viewPager.setAdapter(adapter);
        // The adapter must be on the pager before setViewPager, because the tab strip builds its
        // tabs from the pager's adapter.
        tabsView.setViewPager(viewPager);
    }
}
