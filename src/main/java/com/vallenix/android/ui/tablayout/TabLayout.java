package com.vallenix.android.ui.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal row of tabs with a sliding indicator under the selected one. Tabs hold text or a
 * custom view; a {@link TabCreator} may supply the view that hosts each tab. Attached to a
 * ViewPager with {@link #setupWithViewPager(ViewPager)}, the tabs follow the adapter's page titles,
 * the indicator follows the pages and a selected tab turns the pager.
 *
 * The tab row (a LinearLayout) sits in a FrameLayout so that callers can lay extra views (red dots)
 * over the tabs; {@link TabLayoutListener} is told both after the tabs were laid out.
 */
public class TabLayout extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** Supplies the view that hosts a tab (called once per added tab). */
    public interface TabCreator {
        TabView createTabView(Tab tab);
    }

    /** Told after each layout of the tab row, with the overlay parent and the row itself. */
    public interface TabLayoutListener {
        void onTabsLayout(FrameLayout overlayParent, LinearLayout tabsParent);
    }

    /** One tab: its text or custom view, and its position in the layout. */
    public static class Tab {
        private TabLayout parent;
        private TabView view;
        private CharSequence text;
        private View customView;
        private Object tag;
        private int position = -1;

        public int getPosition() {
            return position;
        }

        @Nullable
        public CharSequence getText() {
            return text;
        }

        public Tab setText(@Nullable CharSequence text) {
            this.text = text;
            updateView();
            return this;
        }

        @Nullable
        public View getCustomView() {
            return customView;
        }

        public Tab setCustomView(@Nullable View view) {
            this.customView = view;
            updateView();
            return this;
        }

        public Tab setCustomView(int layoutResId) {
            if (view != null) {
                return setCustomView(LayoutInflater.from(view.getContext()).inflate(layoutResId, view, false));
            }
            return setCustomView(LayoutInflater.from(parent.getContext()).inflate(layoutResId, null));
        }

        public Object getTag() {
            return tag;
        }

        public Tab setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /** The view that hosts this tab in the row. */
        public TabView getTabView() {
            return view;
        }

        public TabView getView() {
            return view;
        }

        public void select() {
            if (parent != null) {
                parent.selectTab(this);
            }
        }

        public boolean isSelected() {
            return parent != null && parent.getSelectedTabPosition() == position;
        }

        private void updateView() {
            if (view != null) {
                view.update();
            }
        }
    }

    /** Host view of one tab: shows its custom view, or its text in a TextView. */
    public class TabView extends LinearLayout {
        private Tab tab;
        private final TextView textView;
        private View shownCustomView;

        public TabView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setOrientation(VERTICAL);
            setPadding(tabPaddingStart, 0, tabPaddingEnd, 0);
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            setClickable(true);
            setOnClickListener(v -> {
                if (tab != null) {
                    tab.select();
                }
            });
        }

        public TextView getTextView() {
            return textView;
        }

        public Tab getTab() {
            return tab;
        }

        void setTab(Tab tab) {
            this.tab = tab;
            update();
        }

        void update() {
            if (tab == null) {
                return;
            }
            View custom = tab.getCustomView();
            if (custom != shownCustomView) {
                if (shownCustomView != null) {
                    removeView(shownCustomView);
                }
                if (custom != null) {
                    if (custom.getParent() instanceof ViewGroup) {
                        ((ViewGroup) custom.getParent()).removeView(custom);
                    }
                    addView(custom);
                }
                shownCustomView = custom;
            }
            textView.setVisibility(custom == null ? VISIBLE : GONE);
            textView.setText(tab.getText());
            textView.setTextColor(isSelected() ? selectedTextColor : textColor);
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            textView.setTextColor(selected ? selectedTextColor : textColor);
            if (shownCustomView != null) {
                shownCustomView.setSelected(selected);
            }
        }
    }

    /** Tab row that draws the indicator under the selected tab, sliding with the pager. */
    private class TabStrip extends LinearLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int position;
        private float offset;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        void setIndicatorPosition(int position, float offset) {
            this.position = position;
            this.offset = offset;
            invalidate();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (indicatorHeight <= 0 || position < 0 || position >= getChildCount()) {
                return;
            }
            View current = getChildAt(position);
            float left = current.getLeft();
            float right = current.getRight();
            if (offset > 0f && position + 1 < getChildCount()) {
                View next = getChildAt(position + 1);
                left += (next.getLeft() - left) * offset;
                right += (next.getRight() - right) * offset;
            }
            paint.setColor(indicatorColor);
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), paint);
        }
    }

    private final FrameLayout overlayParent;
    private final TabStrip tabStrip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selectedTab;
    private TabCreator tabCreator;
    private TabLayoutListener tabLayoutListener;
    private boolean scrollPending;

    private int mode;
    private int textColor;
    private int selectedTextColor;
    private float tabTextSize;
    private int indicatorColor;
    private int indicatorHeight;
    private int tabPaddingStart;
    private int tabPaddingEnd;

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private DataSetObserver adapterObserver;
    private ViewPager.OnAdapterChangeListener adapterChangeListener;
    private ViewPager.OnPageChangeListener pageListener;
    private OnTabSelectedListener pagerTabListener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FbTabLayout, defStyleAttr, 0);
        textColor = a.getColor(R.styleable.FbTabLayout_tabTextColor, 0xFF666666);
        selectedTextColor = a.getColor(R.styleable.FbTabLayout_tabSelectedTextColor, 0xFF3C7CFC);
        indicatorColor = a.getColor(R.styleable.FbTabLayout_tabIndicatorColor, 0xFF3C7CFC);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.FbTabLayout_tabIndicatorHeight, (int) (2 * density));
        tabTextSize = a.getDimension(R.styleable.FbTabLayout_tabTextSize, 15 * getResources().getDisplayMetrics().scaledDensity);
        tabPaddingStart = a.getDimensionPixelSize(R.styleable.FbTabLayout_tabPaddingStart, (int) (12 * density));
        tabPaddingEnd = a.getDimensionPixelSize(R.styleable.FbTabLayout_tabPaddingEnd, (int) (12 * density));
        mode = a.getInt(R.styleable.FbTabLayout_tabMode, MODE_FIXED);
        a.recycle();

        overlayParent = new FrameLayout(context);
        tabStrip = new TabStrip(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        overlayParent.addView(tabStrip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(overlayParent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        applyMode();
    }

    public Tab newTab() {
        Tab tab = new Tab();
        tab.parent = this;
        tab.view = tabCreator != null ? tabCreator.createTabView(tab) : null;
        if (tab.view == null) {
            tab.view = new TabView(getContext());
        }
        return tab;
    }

    public void addTab(Tab tab) {
        addTab(tab, tabs.isEmpty());
    }

    public void addTab(Tab tab, boolean setSelected) {
        addTab(tab, tabs.size(), setSelected);
    }

    public void addTab(Tab tab, int position, boolean setSelected) {
        if (tab.parent != this) {
            throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
        }
        tabs.add(position, tab);
        for (int i = position; i < tabs.size(); i++) {
            tabs.get(i).position = i;
        }
        tab.view.setTab(tab);
        tabStrip.addView(tab.view, position, createTabLayoutParams());
        if (setSelected) {
            selectTab(tab);
        } else {
            tab.view.setSelected(false);
            if (selectedTab != null && selectedTab.position > position) {
                tabStrip.setIndicatorPosition(selectedTab.position, 0f);
            }
        }
    }

    public void removeAllTabs() {
        tabStrip.removeAllViews();
        for (Tab tab : tabs) {
            tab.position = -1;
        }
        tabs.clear();
        selectedTab = null;
    }

    @Nullable
    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getSelectedTabPosition() {
        return selectedTab != null ? selectedTab.position : -1;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.remove(listener);
    }

    public void setTabCreator(TabCreator tabCreator) {
        this.tabCreator = tabCreator;
    }

    public void setTabLayoutListener(TabLayoutListener tabLayoutListener) {
        this.tabLayoutListener = tabLayoutListener;
        requestLayout();
    }

    public void setTabMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            applyMode();
        }
    }

    public int getTabMode() {
        return mode;
    }

    public void setSelectedTabIndicatorHeight(int height) {
        indicatorHeight = height;
        tabStrip.invalidate();
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorColor = color;
        tabStrip.invalidate();
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        textColor = normalColor;
        selectedTextColor = selectedColor;
        for (Tab tab : tabs) {
            tab.updateView();
        }
    }

    /** Selects a tab, telling the listeners (reselected when it already is the selected one). */
    public void selectTab(@Nullable Tab tab) {
        Tab previous = selectedTab;
        if (previous == tab) {
            if (previous != null) {
                for (int i = listeners.size() - 1; i >= 0; i--) {
                    listeners.get(i).onTabReselected(tab);
                }
            }
            return;
        }
        selectedTab = tab;
        int position = tab != null ? tab.position : -1;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        if (position >= 0) {
            setScrollPosition(position, 0f, true);
        }
        if (previous != null) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onTabUnselected(previous);
            }
        }
        if (tab != null) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onTabSelected(tab);
            }
        }
    }

    /**
     * Moves the indicator to {@code position + positionOffset} and scrolls so that spot is in the
     * middle; with updateSelectedText the tab under it is shown selected.
     */
    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText) {
        if (position < 0 || position >= tabStrip.getChildCount()) {
            return;
        }
        tabStrip.setIndicatorPosition(position, positionOffset);
        if (updateSelectedText) {
            int shown = Math.round(position + positionOffset);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setSelected(i == shown);
            }
        }
        if (mode == MODE_SCROLLABLE) {
            View tabView = tabStrip.getChildAt(position);
            View next = position + 1 < tabStrip.getChildCount() ? tabStrip.getChildAt(position + 1) : null;
            int width = tabView.getWidth();
            int nextWidth = next != null ? next.getWidth() : 0;
            int x = tabView.getLeft() + width / 2 - getWidth() / 2
                    + (int) ((width + nextWidth) * 0.5f * positionOffset);
            scrollTo(Math.max(0, x), 0);
        }
    }

    /**
     * Builds the tabs from the pager's adapter (page titles), keeps them in step with the pages
     * and turns the pager when a tab is selected. A null pager detaches.
     */
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        if (this.viewPager != null) {
            if (pageListener != null) {
                this.viewPager.removeOnPageChangeListener(pageListener);
            }
            if (pagerAdapter != null && adapterObserver != null) {
                pagerAdapter.unregisterDataSetObserver(adapterObserver);
            }
            if (adapterChangeListener != null) {
                this.viewPager.removeOnAdapterChangeListener(adapterChangeListener);
            }
        }
        if (pagerTabListener != null) {
            removeOnTabSelectedListener(pagerTabListener);
            pagerTabListener = null;
        }
        this.viewPager = viewPager;
        pagerAdapter = null;
        if (viewPager == null) {
            return;
        }
        pageListener = new ViewPager.OnPageChangeListener() {
            private int scrollState = ViewPager.SCROLL_STATE_IDLE;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                setScrollPosition(position, positionOffset, scrollState == ViewPager.SCROLL_STATE_DRAGGING);
            }

            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                if (tab != null && selectedTab != tab) {
                    selectTab(tab);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        };
        viewPager.addOnPageChangeListener(pageListener);
        pagerTabListener = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (TabLayout.this.viewPager != null && TabLayout.this.viewPager.getCurrentItem() != tab.position) {
                    TabLayout.this.viewPager.setCurrentItem(tab.position);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        };
        addOnTabSelectedListener(pagerTabListener);
        // An adapter set (or replaced) on the pager later rebuilds the tabs too.
        adapterChangeListener = (pager, oldAdapter, newAdapter) -> {
            if (pager == this.viewPager) {
                observeAdapter(newAdapter);
            }
        };
        viewPager.addOnAdapterChangeListener(adapterChangeListener);
        observeAdapter(viewPager.getAdapter());
    }

    /** Follows {@code adapter}'s data (instead of the previous adapter's) and builds the tabs from it. */
    private void observeAdapter(@Nullable PagerAdapter adapter) {
        if (pagerAdapter != null && adapterObserver != null) {
            pagerAdapter.unregisterDataSetObserver(adapterObserver);
        }
        pagerAdapter = adapter;
        if (pagerAdapter != null) {
            adapterObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    populateFromPagerAdapter();
                }

                @Override
                public void onInvalidated() {
                    populateFromPagerAdapter();
                }
            };
            pagerAdapter.registerDataSetObserver(adapterObserver);
        }
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        removeAllTabs();
        if (pagerAdapter == null) {
            return;
        }
        int count = pagerAdapter.getCount();
        int current = viewPager != null ? viewPager.getCurrentItem() : 0;
        for (int i = 0; i < count; i++) {
            addTab(newTab().setText(pagerAdapter.getPageTitle(i)), false);
        }
        if (count > 0) {
            selectTab(getTabAt(Math.min(Math.max(current, 0), count - 1)));
            scrollPending = true;
        }
    }

    private LinearLayout.LayoutParams createTabLayoutParams() {
        if (mode == MODE_FIXED) {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void applyMode() {
        setFillViewport(true);
        // fixed tabs share the width equally, each at least as wide as the widest title
        tabStrip.setMeasureWithLargestChildEnabled(mode == MODE_FIXED);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setLayoutParams(createTabLayoutParams());
        }
        tabStrip.requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int position = getSelectedTabPosition();
        if ((changed || scrollPending) && position >= 0) {
            setScrollPosition(position, 0f, false);
        }
        scrollPending = false;
        if (tabLayoutListener != null) {
            tabLayoutListener.onTabsLayout(overlayParent, tabStrip);
        }
    }
}
