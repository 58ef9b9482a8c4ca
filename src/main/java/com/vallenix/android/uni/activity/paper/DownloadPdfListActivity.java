/*
 * Shows the downloaded PDFs for one course in two swipeable tabs, each backed by a
 * DownloadPdfListFragment that the nested pager adapter creates. The activity owns the toolbar
 * controls (edit, select all, delete) and passes each tap to the fragment on the current page.
 * Fragments call back into updateSelectionState and updateSizeTip to refresh the delete label, the
 * select-all toggle and the storage tip. Edit mode is split in two: setEditMode here only changes
 * the activity's own views, so every path that leaves edit mode must also switch the fragment,
 * either directly or through onTabUnselected.
 */
package com.vallenix.android.uni.activity.paper;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.vallenix.android.uni.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Locale;

import unnamed.AppContext;
import unnamed.BasePagerAdapter;
import unnamed.CourseUtil;
import unnamed.FileSizeUtil;
import unnamed.StorageUtil;
import unnamed.TransitionUtils;

public class DownloadPdfListActivity extends BaseActivity {

    @BindView
    ImageView backBtn;
    @BindView
    ViewPager viewPager;
    @BindView
    TabLayout tabLayout;
    @BindView
    TextView editBtn;
    @BindView
    TextView selectAllBtn;
    @BindView
    TextView deleteBtn;
    @BindView
    View actionContainer;
    @BindView
    TextView sizeTipView;

    /**
     * A value of 1 opens the second tab at start; any other value leaves the first tab showing.
     */
    @RequestParam
    int type = 0;

    /**
     * Course key handed to the pager adapter, which passes it to both fragments and uses it to
     * choose the tab titles.
     */
    @PathVariable
    private String tiCourse;

    private DownloadPdfPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_pdf_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backBtn.setOnClickListener(this::onBackClick);
        pagerAdapter = new DownloadPdfPagerAdapter(getSupportFragmentManager(), tiCourse);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        if (type == 1) {
            viewPager.setCurrentItem(1);
        }
        editBtn.setSelected(false);
        editBtn.setOnClickListener(this::onEditClick);
        selectAllBtn.setOnClickListener(this::onSelectAllClick);
        deleteBtn.setOnClickListener(this::onDeleteClick);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Rebuilds the storage tip for the newly selected tab from that fragment's cache
                // size and the device's free space.
                DownloadPdfListFragment fragment = (DownloadPdfListFragment) pagerAdapter.getFragmentAt(
                        viewPager, tab.getPosition());
                long freeSize = StorageUtil.getFreeSize();
                long cacheSize = fragment.getCacheSize();
                sizeTipView.setText(String.format(Locale.CHINA, "已占用空间%s，剩余%s可用",
                        FileSizeUtil.format(cacheSize), FileSizeUtil.format(freeSize)));
                long totalSize = freeSize + cacheSize;
                // The zero check avoids dividing by zero. The drawable level runs from 0 to 10000,
                // so for 1 GB cached and 3 GB free it is 10000 * 1 / 4 = 2500, a quarter filled.
                if (totalSize != 0) {
                    sizeTipView.getBackground().setLevel((int) (10000 * cacheSize / totalSize));
                }
                // Switching tabs always leaves edit mode in the toolbar; the old fragment is
                // switched off in onTabUnselected.
                setEditMode(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                DownloadPdfListFragment fragment = (DownloadPdfListFragment) pagerAdapter.getFragmentAt(
                        viewPager, tab.getPosition());
                // Turning edit mode off also clears that fragment's selection, so a half-made
                // selection is not kept on the hidden tab.
                fragment.setEditMode(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void onBackClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onEditClick(View v) {
        DownloadPdfListFragment fragment = getCurrentFragment(pagerAdapter);
        // Flips the selected state, which then serves as the new mode for both the toolbar and the
        // current fragment.
        editBtn.setSelected(!editBtn.isSelected());
        setEditMode(editBtn.isSelected());
        fragment.setEditMode(editBtn.isSelected());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onSelectAllClick(View v) {
        DownloadPdfListFragment fragment = getCurrentFragment(pagerAdapter);
        fragment.selectAll();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onDeleteClick(View v) {
        DownloadPdfListFragment fragment = getCurrentFragment(pagerAdapter);
        // The fragment reports through onDeleteFinished whether anything was actually deleted.
        fragment.deleteSelected(this::onDeleteFinished);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns null only to satisfy Function<Boolean, Void>. When the result is false (nothing was
     * selected), edit mode is kept so the user can still pick items.
     */
    private Void onDeleteFinished(Boolean success) {
        if (success) {
            editBtn.setSelected(false);
            setEditMode(false);
        }
        return null;
    }

    private DownloadPdfListFragment getCurrentFragment(DownloadPdfPagerAdapter adapter) {
        return (DownloadPdfListFragment) adapter.getFragmentAt(viewPager, viewPager.getCurrentItem());
    }

    private void setEditMode(boolean editMode) {
        editBtn.setSelected(editMode);
        editBtn.setText(editMode ? R.string.cancel : R.string.edit);
        {
            // The transition is begun before the visibility changes below so the Slide animates
            // them. Its 200 ms matches the delay the fragment waits before refreshing its list.
            Transition transition = new Slide(Gravity.BOTTOM);
            transition.setDuration(200);
            TransitionUtils.beginTransition(
                    (ViewGroup) findViewById(R.id.content_container), transition);
        }

        findViewById(R.id.shadow).setVisibility(
                editMode ? View.VISIBLE : View.GONE);
        actionContainer.setVisibility(
                editMode ? View.VISIBLE : View.GONE);
        sizeTipView.setVisibility(editMode ? View.GONE : View.VISIBLE);
    }

    /**
     * Called by the current fragment whenever its selection changes. For example, 3 of 5 selected
     * gives a counted delete label and "select all", while 5 of 5 gives "cancel".
     */
    void updateSelectionState(int selectedCount, int totalCount) {
        if (selectedCount > 0) {
            deleteBtn.setText(AppContext.get().getString(R.string.delete_num, selectedCount));
        } else {
            deleteBtn.setText(R.string.delete);
        }
        // The non-zero check keeps an empty list (0 of 0) from offering "cancel".
        if (selectedCount != 0 && selectedCount >= totalCount) {
            selectAllBtn.setText(R.string.cancel);
            // Swaps the click handler together with the label, so the same button either clears or
            // selects everything.
            selectAllBtn.setOnClickListener(this::onCancelSelectAllClick);
        } else {
            selectAllBtn.setText(R.string.select_all);
            selectAllBtn.setOnClickListener(this::onSelectAllTapped);
        }
    }

    private void onSelectAllTapped(View v) {
        getCurrentFragment(pagerAdapter).selectAll();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onCancelSelectAllClick(View v) {
        DownloadPdfListFragment fragment = getCurrentFragment(pagerAdapter);
        fragment.clearSelection();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public String getPageName() {
        return "practice.download";
    }

    /**
     * Driven by each fragment's size callback with its tab position. Updates from the tab that is
     * not showing are dropped, so only the visible tab writes the tip.
     */
    void updateSizeTip(int position, long size) {
        if (position != viewPager.getCurrentItem()) {
            return;
        }
        long freeSize = StorageUtil.getFreeSize();
        sizeTipView.setText(
                String.format(Locale.CHINA, "已占用空间%s，剩余%s可用",
                        FileSizeUtil.format(size), FileSizeUtil.format(freeSize)));
        long totalSize = freeSize + size;
        if (totalSize != 0) {
            sizeTipView.getBackground().setLevel((int) (10000 * size / totalSize));
        }
    }

    /**
     * Pages are always two; the position passed to each fragment comes back as the tab id in
     * updateSizeTip.
     */
    static class DownloadPdfPagerAdapter extends BasePagerAdapter {

        private String course;

        public DownloadPdfPagerAdapter(FragmentManager fm, String course) {
            super(fm);
            this.course = course;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 1 reads the "error_pdf_download" cache directory key, and every other
            // position reads "paper_pdf_download".
            if (position != 1) {
                return DownloadPdfListFragment.newInstance("paper_pdf_download", course, position);
            } else {
                return DownloadPdfListFragment.newInstance("error_pdf_download", course, position);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Paper courses and other courses get different pairs of tab titles for the same two
            // pages.
            if (CourseUtil.isPaperCourse(course)) {
                return position == 0 ? "试卷下载" : "题目下载";
            }

            return position == 0 ? "试题缓存" : "解析缓存";
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
