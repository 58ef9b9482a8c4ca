/*
 * Hosts the paper-list screen. It is a ViewPager with one page per configured paper list type,
 * kept in step with the PapersBar title. onCreate reads the list types from AppConfig before it
 * builds the pager, because both the title-bar mode and the adapter count depend on paperTypes.
 * Tapping the title bar moves the pager, and swiping the pager toggles the bar and logs a
 * statistics event, so the two stay in step in both directions.
 */
package com.vallenix.android.servant.activity.paper;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.servant.config.PaperConfig;
import com.vallenix.android.servant.ui.paper.PapersBar;

/**
 * 试卷列表的activity，用来添加两个title的fragment
 *
 */
public class PapersActivity extends BaseCourseActivity {

    @ViewId(R.id.title_bar)
    private PapersBar titleBar;
    @ViewId(R.id.pager)
    private ViewPager viewPager;

    /**
     * Filled by readConfig before initView runs; the adapter reads it for both the page count and
     * each page's fragment type.
     */
    private PaperConfig.PaperListType[] paperTypes;

    private PapersBar.PapersBarDelegate papersBarDelegate = new PapersBar.PapersBarDelegate() {
        @Override
        public void onTitleClick(boolean checked) {
            // A checked title selects the second page and an unchecked one selects the first.
            viewPager.setCurrentItem(checked ? 1 : 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readConfig();
        initView();
    }

    private void readConfig() {
        paperTypes = AppConfig.getInstance().getConfig().getPaperConfig().getPaperLists();
        // An empty type array is rejected outright. With exactly one type, the bar switches to
        // mode1 with a fixed title. With two or more types, the bar keeps its own two titles.
        if (paperTypes.length < 1) {
            throw new RuntimeException();
        } else if (paperTypes.length == 1) {
            titleBar.switchToMode1();
            titleBar.setTitle(R.string.paper_title);
        }
    }

    private void initView() {
        papersBarDelegate.delegate(titleBar);

        viewPager.setAdapter(new InnerAdapter());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is logged as the recommended list and every other position as the
                // full list; the bar is then set to checked for any page other than the first.
                getStatistics().logButtonClick("模考页", position == 0 ? "推荐真题" : "全部真题");
                titleBar.toggle(position != 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private class InnerAdapter extends FragmentPagerAdapter {

        public InnerAdapter() {
            super(PapersActivity.this.getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // A RECOMMEND type gives RecommendPapersFragment and any other type gives
            // PaperLabelsFragment. For example, types [RECOMMEND, other] give a recommended page
            // followed by a labels page.
            return paperTypes[position] == PaperConfig.PaperListType.RECOMMEND ? new RecommendPapersFragment() : new PaperLabelsFragment();
        }

        @Override
        public int getCount() {
            return paperTypes.length;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.paper_activity_papers;
    }

}
