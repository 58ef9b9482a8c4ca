/*
 * Shows a two-page exam practice screen, with recommended papers and exam labels, and keeps a tab
 * bar and ViewPager in step: selecting a page moves the tab, and clicking a tab moves the page. On
 * each resume, until CommonLogic records it as shown, a recommend-paper tip fragment is added over
 * the screen and the flag is set at once, so the tip appears only once. The tip's delegate
 * animates its container in on attach and removes the tip on back.
 */
package com.vallenix.android.servant.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.view.ViewGroup;

import com.vallenix.android.common.util.AnimUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.fragment.ExamLabelFragment;
import com.vallenix.android.servant.fragment.RecommendPaperFragment;
import com.vallenix.android.servant.fragment.TipFragment;
import com.vallenix.android.servant.fragment.TipRecommendPaperFragment;
import com.vallenix.android.servant.ui.TabGroup;
import com.vallenix.android.servant.ui.bar.TabBar;

public class ExamPracticeActivity extends com.vallenix.android.uni.activity.base.BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_practice);

        pager().setAdapter(new InnerAdapter());
        pager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabBar().setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabBar().setAdapter(new TabGroup.TabGroupAdapter() {
            @Override
            public void onItemClick(int position) {
                pager().setCurrentItem(position);
            }

            @Override
            public String getLabel(int position) {
                // Labels are read by position from the exam_practice_tab_bar array, which must
                // hold at least getCount entries, here 2.
                return getResources().getStringArray(R.array.exam_practice_tab_bar)[position];
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Only the tab is set here; the pager starts on page 0 by default, so the two agree.
        tabBar().setCurrentItem(0);
    }

    private ViewPager pager() {
        return (ViewPager) findViewById(R.id.pager);
    }

    private TabBar tabBar() {
        return (TabBar) findViewById(R.id.tab_bar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!getCommonLogic().isPaperTipShowed()) {
            showTip();
            // The flag is saved as soon as the tip is shown, so a later resume does not add it
            // again.
            getCommonLogic().setPaperTipShowed();
        }
    }

    private void showTip() {
        TipRecommendPaperFragment tipFragment = new TipRecommendPaperFragment();
        tipFragmentDelegate.delegate(tipFragment);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The tag is TipFragment's simple name, which the back handler uses to find and remove the
        // tip.
        ft.add(containerTip().getId(), tipFragment, TipFragment.class.getSimpleName());
        ft.commit();
    }

    private ViewGroup containerTip() {
        return (ViewGroup) findViewById(R.id.container_tip);
    }

    private class InnerAdapter extends FragmentPagerAdapter {
        public InnerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is recommended papers and any other position is the label list;
            // FragmentPagerAdapter calls getItem only when a page's fragment does not exist yet.
            return position == 0 ? new RecommendPaperFragment() : new ExamLabelFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }
    }


    private TipFragment.TipFragmentDelegate tipFragmentDelegate =
            new TipFragment.TipFragmentDelegate() {
                @Override
                public void onDetach() {

                }

                @Override
                public void onAttach() {
                    AnimUtils.performViewInAnimation(containerTip(), 3);
                }

                @Override
                public boolean onBackPressed() {
                    UIUtils.removeFragmentWithAnimation(
                            TipFragment.class.getSimpleName(), R.anim.view_out_top_down);
                    // Returning true consumes the back press after the tip is removed.
                    return true;
                }
            };
}
