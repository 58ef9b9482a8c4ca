/*
 * Page for one level-1 key point that holds its own tab strip and pager of level-2 key points. It
 * reads the lesson id, the level-1 id and a showBack flag from its arguments. It finds the
 * matching key point in the activity-scoped ReportViewModel that KpDetailActivity filled. It then
 * builds a child-fragment pager with one KpDetailContentFragment per level-2 point. Tab titles use
 * a custom layout at 16 sp when selected and 14 sp otherwise. With showBack set, a back button
 * appears and the tab strip moves below the status bar.
 */
package com.vallenix.android.gwy.mkjxk.report.kpdetail;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.ui.tablayout.TabLayout;

import java.util.List;

import unnamed.BaseFragmentPagerAdapter;
import unnamed.R;
import unnamed.ReportHomeKeyPoint;
import unnamed.ReportViewModel;
import unnamed.WindowUtils;
import androidx.lifecycle.ViewModelProviders;

public class KpDetailFragment extends FbFragment {


    @BindView
    ImageView back;
    @BindView
    ViewGroup tabContainer;
    @BindView
    TabLayout tabLayout;
    @BindView
    FbViewPager pager;

    private int lessonId;
    private int keyPointLevel1Id;
    /**
     * True when the hosting activity hides its own tabs, so this page must supply the back button.
     */
    private boolean showBack;
    /**
     * Kept so that setupTabs can read page titles for the custom tab views.
     */
    private BaseFragmentPagerAdapter pagerAdapter;

    public static KpDetailFragment newInstance(int jamAnalysisLessonId, int keyPointLevel1Id, boolean showBack) {
        KpDetailFragment fragment = new KpDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("jamAnalysisLessonId", jamAnalysisLessonId);
        arguments.putInt("keyPointLevel1Id", keyPointLevel1Id);
        arguments.putBoolean("showBack", showBack);
        fragment.setArguments(arguments);
        return fragment;
    }

    public KpDetailFragment() {}

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getFbActivity(), R.layout.mkds_kp_detail_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lessonId = getArguments().getInt("jamAnalysisLessonId");
        keyPointLevel1Id = getArguments().getInt("keyPointLevel1Id");
        showBack = getArguments().getBoolean("showBack");

        // The getActivity() scope returns the same instance that KpDetailActivity filled with the
        // key points.
        ReportViewModel viewModel = ViewModelProviders.of(getActivity()).get(ReportViewModel.class);
        List<ReportHomeKeyPoint> keyPoints = viewModel.getKeyPoints();
        ReportHomeKeyPoint keyPoint = null;
        // A linear search that uses the first entry whose level-1 id matches the argument.
        for (ReportHomeKeyPoint kp: keyPoints) {
            if (kp.keyPointLevel1.keypointId == keyPointLevel1Id) {
                keyPoint = kp;
                break;
            }
        }

        bindKeyPoint(keyPoint);
    }

    @OnClick
    public void onBackClicked() {
        getActivity().onBackPressed();
    }


    private void bindKeyPoint(ReportHomeKeyPoint keyPoint) {

        if (showBack) {
            back.setVisibility(View.VISIBLE);
            // Casts the parameters to LinearLayout.LayoutParams and sets the top margin to the
            // status bar height, because the activity's window is translucent. For example, a 24
            // px status bar gives a 24 px margin.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabContainer.getLayoutParams();
            params.topMargin = WindowUtils.getStatusBarHeight();
            tabContainer.setLayoutParams(params);
        } else {
            back.setVisibility(View.GONE);
        }

        // Uses the child fragment manager because these pages are nested inside this fragment.
        pagerAdapter = new KeyPointPagerAdapter(keyPoint);
        pager.setAdapter(pagerAdapter);
        // Runs after the adapter is set; setupTabs then walks the tabs this call creates.
        tabLayout.setupWithViewPager(pager);
        setupTabs();
    }


    private void setupTabs() {
        // Replaces each tab's view with the custom item and sets its title. Tab 0 starts at 16 sp
        // because the pager opens on it; every other tab starts at 14 sp.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.mkds_kp_detail_tab_item);

            TabViewHolder holder = new TabViewHolder(tab.getCustomView());
            holder.titleText.setText(pagerAdapter.getPageTitle(i));
            if (i == 0) {
                holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        }

        // Selection changes only resize titles. Example: moving from tab 0 to tab 2 sets tab 0 to
        // 14 sp and tab 2 to 16 sp.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs without the custom view are skipped.
                if (tab.getCustomView() == null) {
                    return;
                }
                TabViewHolder holder = new TabViewHolder(tab.getCustomView());
                holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                TabViewHolder holder = new TabViewHolder(tab.getCustomView());
                holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Finds the title TextView inside a tab's custom view; a new holder is made on each use and
     * none are cached.
     */
    class TabViewHolder {

        TextView titleText;

        TabViewHolder(View view) {
            titleText = view.findViewById(R.id.tab_title);
        }

    }

    class KeyPointPagerAdapter extends BaseFragmentPagerAdapter {

        private ReportHomeKeyPoint keyPoint;

        public KeyPointPagerAdapter(ReportHomeKeyPoint keyPoint) {
            super(KpDetailFragment.this.getChildFragmentManager());
            this.keyPoint = keyPoint;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Titles and pages both index keyPointLevel2s, so page i is level-2 point i.
            return keyPoint.keyPointLevel2s.get(position).keypointName;
        }

        @Override
        public Fragment getItem(int position) {
            // Passes the lesson id, the level-1 id taken from the key point itself, and the
            // level-2 id for this position.
            return KpDetailContentFragment.newInstance(lessonId, keyPoint.keyPointLevel1.keypointId, keyPoint.keyPointLevel2s.get(position).keypointId);
        }

        @Override
        public int getCount() {
            return keyPoint.keyPointLevel2s.size();
        }
    }

}
