/*
 * Hosts a single sprint paper list in a view pager, titled with the sprint menu item parsed from
 * the sprint intent extra. If the extra cannot be parsed, the error is logged and the activity
 * finishes before any view setup.
 */
package com.vallenix.android.uni.activity.paper;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.uni.data.protal.SprintMenuItem;

import unnamed.Logger;
import unnamed.FragmentPagerAdapterBase;

public class NewSprintPapersActivity extends BaseCourseActivity {

    @ViewId(2131300304)
    private TitleBar titleBar;

    @ViewId(2131298798)
    private ViewPager viewPager;

    private SprintMenuItem sprintMenuItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViewPager reads sprintMenuItem, so returning right after finish keeps it from
        // running with a null item.
        try {
            sprintMenuItem = JsonMapper.parseJsonObject(getIntent()
                    .getStringExtra("sprint"), SprintMenuItem.class);
        } catch (JsonException e) {
            Logger.error(this, e);
            finish();
            return;
        }
        setupViewPager();
    }

    private void setupViewPager() {
        titleBar.setTitle(sprintMenuItem.getName());
        viewPager.setAdapter(new SprintPagerAdapter());
    }

    @Override
    public int getLayoutId() {
        return 2131493783;
    }

    /**
     * Pager adapter with exactly one page, whose fragment receives the sprint item's type and id
     * as arguments.
     */
    class SprintPagerAdapter extends FragmentPagerAdapterBase {

        public SprintPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment createFragment(int index) {
            // A new fragment is built on each call, and its arguments come from newArguments, so
            // the fragment can read them again after it is recreated.
            SprintPapersFragment sprint = new SprintPapersFragment();
            sprint.setArguments(SprintPapersFragment.newArguments(
                    sprintMenuItem.getType(), sprintMenuItem.getId()));
            return sprint;
        }

        @Override
        public int getPageCount() {
            return 1;
        }
    }
}
