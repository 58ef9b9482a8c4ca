/*
 * Hosts a tabbed list of the user's lectures. Once the views are in place it builds a pager
 * adapter with four child fragments, one per lecture status, and links the tab strip to the pager.
 * Tab titles come from string resources, and the order of the add calls is the order of the tabs,
 * starting with the all-lectures page.
 */
package com.vallenix.truman.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

/**
 * 我的公开课
 *
 */
public class MyLectureListFragment extends BaseFragment {
    private static final Object TAG = "MyLectureListFragment";

    @ViewId(R.id.tabs)
    private SmartTabLayout tabsView;

    @ViewId(R.id.viewPager)
    private ViewPager viewPager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View innerCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_lecture, container, false);
    }

    @Override
    protected void afterViewsInflate() {
        super.afterViewsInflate();

        L.d(TAG, "afterViewsInflate");

        // The child fragment manager is used so the pages belong to this fragment and follow its
        // lifecycle rather than the activity's.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(),
                FragmentPagerItems.with(getActivity())
                        .add(R.string.lecture_status_all, MyLectureAllFragment.class)
                        .add(R.string.lecture_status_playing, MyLecturePlayingFragment.class)
                        .add(R.string.lecture_status_not_ready, MyLectureNotReadyFragment.class)
                        .add(R.string.lecture_status_finished, MyLectureFinishedFragment.class)
                        .create()
        );

        viewPager.setAdapter(adapter);
        // This runs after setAdapter so the tab layout can read the page titles from the adapter.
        tabsView.setViewPager(viewPager);
    }
}
