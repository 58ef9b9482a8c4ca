/*
 * Shows the papers of one sprint menu item in a pager with a single page. The item arrives as JSON
 * in the "sprint" extra; if it can't be parsed the activity logs the error and closes. Otherwise
 * the title is set from the item's name and the pager's only fragment gets the item's type and id
 * as arguments.
 */
package com.vallenix.android.servant.activity.paper;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.util.L;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.servant.data.protal.SprintMenuItem;
import com.vallenix.android.uni.ui.bar.BackBar;

public class NewSprintPapersActivity extends BaseCourseActivity {
    @ViewId(R.id.title_bar)
    private BackBar titleBar;
    @ViewId(R.id.pager)
    private ViewPager viewPager;

    private SprintMenuItem sprintMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            sprintMenuItem = JsonMapper.parseJsonObject(getIntent()
                    .getStringExtra("sprint"), SprintMenuItem.class);
        } catch (JsonException e) {
            L.e(this, e);
            // Returning right after finish keeps initView from running with a null sprintMenuItem.
            finish();
            return;
        }

        initView();
    }


    private void initView() {
        titleBar.setTitle(sprintMenuItem.getName());
        // The adapter reads sprintMenuItem, so it is attached only after parsing succeeded.
        viewPager.setAdapter(new InnerAdapter());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.paper_activity_sprint_papers;
    }

    private class InnerAdapter extends FragmentPagerAdapter {
        public InnerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built on each request, with arguments holding the item's type and
            // id.
            SprintPapersFragment fragment = new SprintPapersFragment();
            fragment.setArguments(SprintPapersFragment.newBundle(sprintMenuItem.getType(), sprintMenuItem.getId()));
            return fragment;
        }

        @Override
        public int getCount() {
            // A single page, so position is always 0 in getItem.
            return 1;
        }
    }
}
