/*
 * Shows one avatar tab per teacher above a ViewPager. The current avatar is drawn at full size and
 * the others are scaled down, and a horizontal pixel offset that tracks the current tab is
 * reported to a ScrollOffsetListener. setupWithViewPager must come first: it stores the pager and
 * the listener, builds the tabs and attaches the page and tab listeners. After layout,
 * initTabPositions computes each tab's content centre and its clamped on-screen target. Page
 * scrolling then interpolates between those targets and shifts scale between two tabs, while tab
 * jumps of more than one page run an AnimatorSet that pauses the per-frame scaling.
 */
package com.vallenix.android.module.jingpinban.teacher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.tablayout.TabLayout;

import java.util.List;

import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.CollectionUtils;
import unnamed.ImageOptions;

public class AvatarTabLayout extends TabLayout {
    public static final int NORMAL_SIZE = DisplayUtils.dp2px(125f);
    public static final int SELECTED_SIZE = DisplayUtils.dp2px(105f);
    public static final int EDGE_MARGIN = DisplayUtils.dp2px(15f);
    /**
     * NORMAL_SIZE is 125dp and SELECTED_SIZE is 105dp, so this is about 1 - 105/125 = 0.16; a
     * non-current avatar is drawn at scale 0.84 and the current one at 1.
     */
    public static final float MIN_SCALE = 1 - (SELECTED_SIZE / (float) NORMAL_SIZE);
    @Nullable public List<Teacher> teachers;
    @Nullable public ViewPager viewPager;
    /**
     * Per-tab x position reported while that tab's page is settled. It is filled by
     * initTabPositions and stays null until the first measuring layout pass.
     */
    public int[] scrollTargets;
    /**
     * Each tab's centre in content coordinates, counted from EDGE_MARGIN.
     */
    public int[] tabCenters;
    /**
     * Last tab seen by onTabSelected, used to measure how far the next selection jumps.
     */
    public int selectedTabPosition;
    /**
     * Pager page at the last scroll-state change; it is the reference tab that shrinks during a
     * drag.
     */
    public int settledPosition;
    @Nullable public ScrollOffsetListener scrollOffsetListener;
    /**
     * Non-null only while a multi-page jump animation runs; onPageScrolled skips scaling while it
     * is set.
     */
    @Nullable public AnimatorSet tabAnimator;

    public AvatarTabLayout(Context context) {
        this(context, null);
    }

    public AvatarTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTabMode(0);
    }

    /**
     * Rebuilds every tab from the list, each with an inflated avatar view. Only the outer ends get
     * a 15dp margin, so a single tab gets both its left and right margins. It ends by recomputing
     * positions, which needs viewPager to be set already.
     */
    public final void populateTabs(List<Teacher> teachers) {
        this.teachers = teachers;
        removeAllTabs();
        for (int i = 0; i < teachers.size(); i++) {
            Teacher teacher = teachers.get(i);
            TabLayout.Tab tab = newTab();
            View view = LayoutInflater.from(getContext()).inflate(R.layout.jpb_teacher_avatar_item, null);
            tab.setCustomView(view);
            addTab(tab);
            ViewGroup.LayoutParams lp = tab.getTabView().getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
                marginLayoutParams.leftMargin = (i == 0) ? DisplayUtils.dp2px(15f) : 0;
                marginLayoutParams.rightMargin = (i == teachers.size() - 1) ? DisplayUtils.dp2px(15f) : 0;
            }

            ImageView avatarView = view.findViewById(R.id.avatar);
            // Requests the avatar at 80dp square and shows the default user avatar until it loads.
            ImageLoader.with(avatarView).load(teacher.getAvatarUrl(DisplayUtils.dp2px(80f), DisplayUtils.dp2px(80f)))
                    .apply(new ImageOptions().clone().placeholder(R.drawable.user_avatar_default))

                    .into(avatarView);
        }
        initTabPositions();
    }

    /**
     * Snaps the strip to the pager's current page, then defers measuring to a global layout
     * listener, because tab widths are zero until laid out. Does nothing if no pager is attached.
     */
    public final void initTabPositions() {
        if (viewPager == null) {
            return;
        }
        setScrollPosition(viewPager.getCurrentItem(), 0, true);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                TabLayout.Tab tabView0 = getTabAt(0);
                // Layout passes that run before the first tab has a width leave the listener
                // registered, so it retries on the next pass.
                if (tabView0 == null || tabView0.getCustomView() == null || tabView0.getCustomView().getWidth() == 0) {
                    return;
                }
                // The listener is removed before the work so later layouts, for example from
                // scaling, do not recompute; each initTabPositions call runs this body at most
                // once.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (CollectionUtils.isEmpty(teachers)) {
                    return;
                }

                for (int i = 0; i < getTabCount(); i++) {
                    // 初始化要缩放
                    float scale = i == viewPager.getCurrentItem() ? 1 : (1 - MIN_SCALE);
                    setTabScale(i, scale);
                }

                scrollTargets = new int[teachers.size()];
                tabCenters = new int[teachers.size()];

                // Every tab is taken to have the first tab's width, and positions are based on the
                // screen width, not this view's width.
                int tabWidth = tabView0.getTabView().getWidth();
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                int availWidth = screenWidth - EDGE_MARGIN * 2;
                int leftEdge = EDGE_MARGIN;
                int rightEdge = screenWidth - EDGE_MARGIN;

                // 初始化每个tab在内容中的中点位置
                for (int i = 0; i < scrollTargets.length; i++) {
                    int center = leftEdge + i * tabWidth + tabWidth / 2;
                    tabCenters[i] = center;
                }

                // Example with screenWidth 1080, EDGE_MARGIN 45 and tabWidth 300 for five tabs:
                // 1500 exceeds 990, and the centres are 195, 495, 795, 1095 and 1395. The left
                // loop keeps 195 and 495 and stops at index 2 (795 ≥ 540). The right loop,
                // measured from rightEdge 1035, sets 885 and 585 and stops at index 2 (285 ≤ 540).
                // Index 2 gets 540, so the targets are 195, 495, 540, 585, 885.
                if (teachers.size() * tabWidth > availWidth) {
                    // 如果内容特别长，即滚到头时，需要调整tabCenter位置，设置scrollTargets的正确值
                    // 从第一个item开始，直到中间
                    int firstCanSetIndex = 0;
                    for (int i = 0; i < scrollTargets.length; i++) {
                        int tabCenter = leftEdge + tabWidth * i + tabWidth / 2;
                        if (tabCenter >= screenWidth / 2) {
                            firstCanSetIndex = i;
                            break;
                        }
                        scrollTargets[i] = tabCenter;
                    }

                    // 从最后一个item到中间
                    int lastCanSetIndex = 0;
                    for (int i = scrollTargets.length - 1; i >= firstCanSetIndex; i--) {
                        int tabCenter = rightEdge - tabWidth / 2 - (scrollTargets.length - 1 - i) * tabWidth;
                        if (tabCenter <= screenWidth / 2) {
                            lastCanSetIndex = i;
                            break;
                        }
                        scrollTargets[i] = tabCenter;
                    }

                    // Tabs between the two ends can be scrolled to the middle, so their target is
                    // half the screen width.
                    for (int i = firstCanSetIndex; i <= lastCanSetIndex; i++) {
                        scrollTargets[i] = screenWidth / 2;
                    }
                } else {
                    // 如果内容比较短，即左/右边一定有空白区域，无法滚动到中点，scrollTargets 就是 tabCenters
                    System.arraycopy(tabCenters, 0, scrollTargets, 0, scrollTargets.length);
                }

                // Reports an initial offset from scrollTargets once measuring is done.
                if (scrollOffsetListener != null) {
                    scrollOffsetListener.onOffsetChanged(scrollTargets[tabView0.getTabView().getScrollX() +
                            viewPager.getCurrentItem()]);
                }
            }
        });
    }

    /**
     * Order matters here. viewPager and the listener are stored before populateTabs because
     * initTabPositions returns early without a pager, and the listeners are added last, once the
     * tabs exist.
     */
    public void setupWithViewPager(@Nullable ViewPager viewPager,
                                   List<Teacher> teachers,
                                   ScrollOffsetListener scrollOffsetListener) {
        this.viewPager = viewPager;
        this.scrollOffsetListener = scrollOffsetListener;
        setupWithViewPager(viewPager);
        populateTabs(teachers);
        addListeners();
    }

    public final void addListeners() {
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // A zero pixel offset means the page is at rest, so there is nothing to
                    // interpolate.
                    if (positionOffsetPixels == 0) {
                        return;
                    }

                    if (scrollOffsetListener != null) {
                        // Linear interpolation between neighbouring targets: position 1 at offset
                        // 0.5 with targets 495 and 540 gives 495 + (int) (45 * 0.5) = 517.
                        int offsetForTab = scrollTargets[position + 1] - scrollTargets[position];
                        scrollOffsetListener.onOffsetChanged(scrollTargets[position]
                                + (int) (offsetForTab * positionOffset));
                    }

                    // 之前的动画进行中，不需要头像缩放
                    if (tabAnimator != null) {
                        return;
                    }
                    // If the left page of the pair is the settled page, the user is moving toward
                    // the next page, so the growing tab is position + 1. Otherwise the left page
                    // is the one growing, and the offset is flipped so that it still measures
                    // progress away from settledPosition.
                    boolean scrollRight = position == settledPosition;
                    if (scrollRight) {
                        // tab right to left
                        position++;
                    }
                    if (!scrollRight) {
                        positionOffset = 1 - positionOffset;
                    }

                    // The settled tab shrinks from 1 toward 0.84 while the other grows from 0.84
                    // toward 1. For example, with settled 2 and a drag back giving position 1 and
                    // offset 0.7, the offset flips to 0.3, so tab 2 becomes 0.952 and tab 1
                    // becomes 0.888.
                    setTabScale(settledPosition, 1 - MIN_SCALE * positionOffset);
                    setTabScale(position, 1 - MIN_SCALE + MIN_SCALE * positionOffset);
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Updated on every state change, so once a drag ends or settles, the reference
                    // tab becomes the pager's current page.
                    settledPosition = viewPager.getCurrentItem();
                }
            });
        }

        addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Adjacent selections are left to the per-frame scaling in onPageScrolled. Larger
                // jumps animate the old tab from 1 to 0.84 and the new one from 0.84 to 1 in one
                // set.
                int distance = Math.abs(tab.getPosition() - selectedTabPosition);
                if (distance > 1) {
                    ObjectAnimator oldAnimator1 = ObjectAnimator.ofFloat(getTabAt(selectedTabPosition).getCustomView(), "scaleX",
                            1, SELECTED_SIZE / (float) NORMAL_SIZE);
                    ObjectAnimator oldAnimator2 = ObjectAnimator.ofFloat(getTabAt(selectedTabPosition).getCustomView(), "scaleY",
                            1, SELECTED_SIZE / (float) NORMAL_SIZE);
                    ObjectAnimator newAnimator1 = ObjectAnimator.ofFloat(tab.getCustomView(), "scaleX",
                            SELECTED_SIZE / (float) NORMAL_SIZE, 1);
                    ObjectAnimator newAnimator2 = ObjectAnimator.ofFloat(tab.getCustomView(), "scaleY",
                            SELECTED_SIZE / (float) NORMAL_SIZE, 1);
                    tabAnimator = new AnimatorSet();
                    // 100ms per page of distance, capped at 500ms: a jump of 3 takes 300ms and a
                    // jump of 7 takes 500ms.
                    tabAnimator.setDuration(Math.min(500, 100 * distance));
                    tabAnimator.playTogether(oldAnimator1, oldAnimator2, newAnimator1, newAnimator2);
                    tabAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Clearing the field turns per-frame scaling in onPageScrolled back
                            // on.
                            tabAnimator = null;
                        }
                    });
                    tabAnimator.start();
                }

                // Recorded for every selection, adjacent ones included, so the next distance is
                // measured from here.
                selectedTabPosition = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Applies one factor to both axes; positions without a tab or custom view are ignored.
     */
    public final void setTabScale(int position, float progress) {
        TabLayout.Tab selectedTab = getTabAt(position);
        if (selectedTab != null && selectedTab.getCustomView() != null) {
            selectedTab.getCustomView().setScaleX(progress);
            selectedTab.getCustomView().setScaleY(progress);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The screen width can change with the configuration, so centres and targets are
        // recomputed.
        initTabPositions();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollOffsetListener != null && tabCenters != null && tabCenters.length > 0) {
            // Reports the current tab's centre minus the horizontal scroll, which is its x on
            // screen: centre 1095 with scroll 555 gives 540. Skipped until tabCenters has been
            // filled.
            scrollOffsetListener.onOffsetChanged(tabCenters[viewPager.getCurrentItem()] - l);
        }
    }

    /**
     * Receives an x position in pixels that follows the current tab.
     */
    public interface ScrollOffsetListener {
        void onOffsetChanged(int offset);
    }

}
