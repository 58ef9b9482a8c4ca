/*
 * Screen listing downloaded PDF caches in two tabs, typed type_paper and type_solution, each a
 * ShlunDownloadPdfListFragment from PdfTabPagerAdapter. The activity owns the edit toggle, the
 * select-all and delete actions and the storage line, and sends each action to the current page's
 * fragment via instantiateItem. Switching tabs recomputes the storage figures and leaves edit
 * mode. The package-private updateActionButtons and updateStatistics refresh the bottom bar and
 * the storage line from outside.
 */
package com.vallenix.android.module.shenlun.download.pdf_list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.ui.tablayout.TabLayout;

import java.util.Locale;

import unnamed.FileSizeFormatter;
import com.vallenix.android.servant.R;
import unnamed.AppContext;
import unnamed.StorageUtils;

@Route("/{tiCourse}/download/pdf/list")
public class ShenlunDownloadPdfListActivity extends BaseActivity {
    @BindView
    ViewPager viewPager;
    @BindView
    TabLayout tabLayout;
    @BindView
    TextView edit;
    @BindView
    TextView sizeStatistics;
    @BindView
    View editActions;

    private PdfTabPagerAdapter pagerAdapter;

    /**
     * Filled by the router; only the value type_solution has an effect, selecting tab index 1,
     * while anything else, including null, stays on tab 0.
     */
    @RequestParam
    String type;

    @Override
    public int getLayoutId() {
        return R.layout.shenlun_download_pdf_list_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.back_arrow).setOnClickListener(this::onBackClick);

        pagerAdapter = new PdfTabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        if (TextUtils.equals(type, "type_solution")) {
            viewPager.setCurrentItem(1);
        }

        edit.setSelected(false);
        edit.setOnClickListener(this::onEditClick);

        editActions.findViewById(R.id.select_all).setOnClickListener(this::onSelectAllClick);
        editActions.findViewById(R.id.delete).setOnClickListener(this::onDeleteClick);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // instantiateItem returns the fragment the FragmentPagerAdapter already created
                // for this position, or creates one through getItem.
                ShlunDownloadPdfListFragment fragment = (ShlunDownloadPdfListFragment) pagerAdapter
                        .instantiateItem(viewPager, tab.getPosition());
                long freeSize = StorageUtils.getAvailableSize();
                long usedSize = fragment.getCacheSize();
                sizeStatistics.setText(String.format(Locale.CHINA, "已占用空间%s，剩余%s可用",
                        FileSizeFormatter.format(usedSize), FileSizeFormatter.format(freeSize)));
                // The background drawable level runs from 0 to 10000. For example, 300 MB used and
                // 700 MB free gives 300 * 10000 / 1000 = 3000, a 30% fill. The total check avoids
                // a division by zero.
                long total = freeSize + usedSize;
                if (total != 0) {
                    sizeStatistics.getBackground().setLevel((int) (usedSize * 10000 / total));
                }
                // Leaving edit mode on each tab change matches onTabUnselected, which turns edit
                // mode off in the fragment being left.
                setEditMode(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ShlunDownloadPdfListFragment fragment = (ShlunDownloadPdfListFragment) pagerAdapter
                        .instantiateItem(viewPager, tab.getPosition());
                fragment.setEditMode(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onEditClick(View view) {
        ShlunDownloadPdfListFragment fragment = getCurrentFragment(pagerAdapter);
        // The toggled selected state of the edit button drives both the activity chrome and the
        // fragment's mode.
        edit.setSelected(!edit.isSelected());
        setEditMode(edit.isSelected());
        fragment.setEditMode(edit.isSelected());
    }

    private void onSelectAllClick(View view) {
        ShlunDownloadPdfListFragment fragment = getCurrentFragment(pagerAdapter);
        fragment.selectAll();
    }

    private void onDeleteClick(View view) {
        ShlunDownloadPdfListFragment fragment = getCurrentFragment(pagerAdapter);
        // The fragment calls back with the outcome; only true leaves edit mode, and false leaves
        // the UI as it is.
        fragment.deleteSelected(this::onDeleteConfirmed);
    }

    /**
     * Returns null only because the declared return type is Void.
     */
    private Void onDeleteConfirmed(Boolean confirmed) {
        if (confirmed) {
            edit.setSelected(false);
            setEditMode(false);
        }
        return null;
    }

    @NonNull
    private ShlunDownloadPdfListFragment getCurrentFragment(PdfTabPagerAdapter pagerAdapter) {
        // The cast relies on getItem creating ShlunDownloadPdfListFragment for every page.
        return (ShlunDownloadPdfListFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
    }

    private void setEditMode(boolean editMode) {
        // Setting selected again here keeps the button in step when edit mode is left by a tab
        // switch or a confirmed delete.
        edit.setSelected(editMode);
        edit.setText(editMode ? R.string.cancel : R.string.edit);

        Slide slide = new Slide(Gravity.BOTTOM);
        slide.setDuration(200);
        // The delayed transition starts before the visibility changes, so the changes below
        // animate as a 200 ms slide from the bottom.
        TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.content_container), slide);

        findViewById(R.id.shadow).setVisibility(editMode ? View.VISIBLE : View.GONE);
        editActions.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The edit actions and the storage line take turns, so exactly one of them is visible.
        sizeStatistics.setVisibility(editMode ? View.GONE : View.VISIBLE);
    }

    /**
     * Refreshes the bottom bar from counts given by the caller. Example: 3 of 5 selected shows the
     * numbered delete label and a select-all button; 5 of 5 switches it to cancel, wired to
     * deselectAll.
     */
    void updateActionButtons(int selectCount, int totalCount) {
        TextView deleteButton = editActions.findViewById(R.id.delete);
        if (selectCount <= 0) {
            deleteButton.setText(R.string.delete);
        } else {
            deleteButton.setText(AppContext.getApp().getString(R.string.delete_num, selectCount));
        }

        TextView selectAllButton = editActions.findViewById(R.id.select_all);
        // This test also holds for 0 of 0, so an empty list shows cancel.
        if (selectCount >= totalCount) {
            selectAllButton.setText(R.string.cancel);
            selectAllButton.setOnClickListener(this::onDeselectAllClick);
        } else {
            selectAllButton.setText(R.string.select_all);
            // The listener is replaced on every call, so after the first call this overrides the
            // select-all listener set in onCreate.
            selectAllButton.setOnClickListener(this::onSelectAllAltClick);
        }
    }

    private void onSelectAllAltClick(View view) {
        ShlunDownloadPdfListFragment fragment = getCurrentFragment(pagerAdapter);
        fragment.selectAll();
    }

    private void onDeselectAllClick(View view) {
        ShlunDownloadPdfListFragment fragment = getCurrentFragment(pagerAdapter);
        fragment.deselectAll();
    }

    /**
     * Updates for a tab that is not showing are dropped, so they cannot overwrite the current
     * tab's figures.
     */
    void updateStatistics(int tabIndex, long usedSize) {
        if (tabIndex != viewPager.getCurrentItem()) {
            return;
        }

        long freeSize = StorageUtils.getAvailableSize();
        sizeStatistics.setText(String.format(Locale.CHINA, "已占用空间%s，剩余%s可用",
                FileSizeFormatter.format(usedSize), FileSizeFormatter.format(freeSize)));
        // Same level formula as in onTabSelected, so both paths fill the bar the same way.
        long total = freeSize + usedSize;
        if (total != 0) {
            sizeStatistics.getBackground().setLevel((int) (usedSize * 10000 / total));
        }
    }

    /**
     * Fixed two-page adapter; FragmentPagerAdapter keeps each created fragment in the manager and
     * reuses it.
     */
    static class PdfTabPagerAdapter extends FragmentPagerAdapter {
        public PdfTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            ShlunDownloadPdfListFragment fragment = new ShlunDownloadPdfListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("idName", index);
            // Page 0 gets type_paper and page 1 gets type_solution, matching the tab that the
            // route's type value selects.
            bundle.putString("type", index == 0 ? "type_paper" : "type_solution");
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int index) {
            return index == 0 ? "试题缓存" : "解析缓存";
        }
    }
}
