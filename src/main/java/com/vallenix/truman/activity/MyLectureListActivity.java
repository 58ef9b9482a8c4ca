/*
 * Shows the user's lectures in four swipeable tabs, titled by lecture status strings and each
 * backed by its own fragment class. onCreate builds the page list, wraps it in a pager adapter and
 * binds the tab strip to the pager. onResume records an analytics event every time the screen
 * comes to the foreground.
 */
package com.vallenix.truman.activity;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.ViewGroup;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.truman.fragment.MyLectureAllFragment;
import com.vallenix.truman.fragment.MyLectureFinishedFragment;
import com.vallenix.truman.fragment.MyLectureNotReadyFragment;
import com.vallenix.truman.fragment.MyLecturePlayingFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的课程列表
 */
public class MyLectureListActivity extends BaseActivity {
    private static final String FRAGMENT_LOGOUT_TAG = "MyLectureListActivity.SettingsLogoutFragment";

    private static final Object TAG = "MyLectureListFragment";

    @ViewId(R.id.main_container)
    private ViewGroup mainContainer;

    @ViewId(R.id.logout_container)
    private ViewGroup logoutContainer;

    @ViewId(R.id.tabs)
    private SmartTabLayout tabsView;

    @ViewId(R.id.viewPager)
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The tab order follows the add order, so the "all" page is index 0 and is the page shown
        // on open.
        FragmentPagerItems pages = FragmentPagerItems.with(getActivity())
                .add(R.string.lecture_status_all, MyLectureAllFragment.class)
                .add(R.string.lecture_status_playing, MyLecturePlayingFragment.class)
                .add(R.string.lecture_status_not_ready, MyLectureNotReadyFragment.class)
                .add(R.string.lecture_status_finished, MyLectureFinishedFragment.class)
                .create();

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages);
        // The pager needs its adapter before the tab strip is bound, because SmartTabLayout builds
        // its tabs from the pager adapter's pages and titles.
        viewPager.setAdapter(adapter);
        tabsView.setViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning from another screen counts again, not only the
        // first creation.
        MobclickAgent.onEvent(this, "my_lecture");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_lecture;
    }
}
