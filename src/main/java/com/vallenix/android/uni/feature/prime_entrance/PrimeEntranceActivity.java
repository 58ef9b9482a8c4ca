/*
 * Shows a course's entrance pages in a tabbed ViewPager, and a popup list of history entries under
 * the title bar's right button. onCreate sets up the tabs, then gets a PrimeEntranceViewModel
 * scoped to the activity, starts the load and logs the open. Each page fragment gets the same view
 * model instance and renders from the same entrance data. A null result closes the screen with a
 * failure toast. Otherwise showEntrance builds the pager and hooks up the history popup.
 * initViewModel must run before loadEntrance, because loadEntrance uses the viewModel field.
 */
package com.vallenix.android.uni.feature.prime_entrance;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.uni.feature.prime_entrance.data.PrimeEntrance;
import com.vallenix.android.uni.feature.prime_entrance.data.PrimeHistoryEntrance;
import com.vallenix.android.uni.feature.prime_entrance.data.PrimeLectureEntrance;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.CollectionUtils;

import androidx.recyclerview.widget.DividerItemDecoration;
import unnamed.EventLogger;
import unnamed.ImmersiveUtils;
import unnamed.JumpUtils;
import unnamed.PrimeEntranceViewModel;
import unnamed.PrimeLecturePagerAdapter;
import unnamed.WindowUtils;
import unnamed.TabLayoutUtils;
import unnamed.ToastUtils;
import unnamed.DisplayUtils;
import androidx.lifecycle.ViewModelProviders;

public class PrimeEntranceActivity extends BaseCourseActivity {
    @BindView
    TitleBar titleBar;
    @BindView
    TabLayout tabLayout;
    @BindView
    ViewPager viewPager;

    @RequestParam
    private String source;

    private PrimeEntranceViewModel viewModel;
    private PrimeLecturePagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTabs();
        initViewModel();
        loadEntrance();
        // A null or empty source is logged as "" so that the event always carries the key.
        EventLogger.logEvent(10060026L, new Object[]{"source", TextUtils.isEmpty(source) ? "" : source});
    }

    private void setupTabs() {
        tabLayout.setupWithViewPager(viewPager);
        // Moves the tabs down by the title bar height, because the title bar overlays the top of
        // the layout.
        TabLayoutUtils.setTopOffset(tabLayout, getResources().getDimensionPixelOffset(R.dimen.title_bar_h));
    }

    private void initViewModel() {
        // Scoping the view model to the activity lets every PrimeEntranceFragment in the pager get
        // this same instance and its entrance data.
        viewModel = ViewModelProviders.of(getActivity(), new PrimeEntranceViewModel.Factory())
                .get(PrimeEntranceViewModel.class);
        viewModel.getEntrance().observe(this, this::onEntranceLoaded);
    }

    private void onEntranceLoaded(PrimeEntrance entrance) {
        // A null entrance is treated as a load failure: the user sees a toast and the activity
        // closes.
        if (entrance == null) {
            ToastUtils.show("加载失败");
            finish();
        } else {
            showEntrance(entrance);
        }
    }

    private void loadEntrance() {
        // tiCourse comes from BaseCourseActivity.
        viewModel.load(tiCourse);
    }

    private void showEntrance(PrimeEntrance entrance) {
        // A lecture entrance that is missing or empty returns here without finishing the activity.
        // The screen then stays open with no pager content and no history button handler.
        if (entrance == null || entrance.getPrimeLectureEntrance() == null) return;

        List<PrimeLectureEntrance.Entrance> entrances = entrance.getPrimeLectureEntrance().getEntrances();
        if (CollectionUtils.isEmpty(entrances)) return;

        if (entrances.size() > 1) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the tab strip's space, so the pages sit at the same
            // height with one entrance or with several.
            tabLayout.setVisibility(View.INVISIBLE);
        }

        // The adapter receives the same list that was checked above. Each fragment indexes into
        // that list by its position.
        pagerAdapter = new PrimeLecturePagerAdapter(getSupportFragmentManager(),
                entrance.getPrimeLectureEntrance().getEntrances());
        viewPager.setAdapter(pagerAdapter);

        ImmersiveUtils.setupImmersive(getWindow(), tabLayout, titleBar, null);

        // The handler is replaced on every load and captures the entrance that was loaded most
        // recently.
        titleBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onRightClick() {
                showHistoryPopup(entrance.getPrimeServiceHistoryEntrance());
            }
        });
    }

    private void showHistoryPopup(List<PrimeHistoryEntrance> historyEntrances) {
        // A null or empty history list means the right button does nothing.
        if (CollectionUtils.isEmpty(historyEntrances)) {
            return;
        }
        PopupWindow popupWindow = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.prime_entrance_history, null);

        RecyclerView historyList = view.findViewById(R.id.history_list);
        historyList.setLayoutManager(new LinearLayoutManager(getActivity()));

        PrimeHistoryAdapter adapter = new PrimeHistoryAdapter(historyEntrances);
        historyList.setAdapter(adapter);
        PrimeHistoryAdapter.addDividers(historyList);

        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        // Focusable and outside-touchable together let a tap outside the popup dismiss it. The
        // transparent background supports this outside-tap dismissal.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Anchored below the title bar's right image, 7.5dp lower.
        popupWindow.showAsDropDown(titleBar.getRightImgageView(), 0, DisplayUtils.dp2px(7.5f));
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        WindowUtils.setTransparent(getWindow());
        WindowUtils.setColor(getWindow(), Color.TRANSPARENT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.prime_entrance_activity;
    }


    /**
     * Lists history entries as plain text rows built in code. Tapping a row jumps to that entry's
     * URL. The adapter stores the caller's list reference.
     */
    public static class PrimeHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<PrimeHistoryEntrance> historyEntrances;

        public PrimeHistoryAdapter(List<PrimeHistoryEntrance> historyEntrances) {
            this.historyEntrances = historyEntrances;
        }

        /**
         * Adds the divider drawable between rows, then a second decoration that adds 15dp on both
         * sides, 5dp above the first row and 5dp below the last row.
         */
        public static void addDividers(RecyclerView recyclerView) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL);
            dividerItemDecoration.setDrawable(recyclerView.getResources().getDrawable(R.drawable.prime_entrance_history_item_divider));
            recyclerView.addItemDecoration(dividerItemDecoration);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // getItemCount below needs an adapter, so offsets are skipped until one is
                    // set.
                    if (recyclerView.getAdapter() == null) return;

                    int pos = parent.getChildAdapterPosition(view);
                    outRect.right = DisplayUtils.dp2px(15f);
                    outRect.left = outRect.right;
                    outRect.top = pos == 0 ? DisplayUtils.dp2px(5f) : 0;
                    // With 3 items, position 0 gets top 5dp, position 2 gets bottom 5dp and
                    // position 1 gets neither. A single row gets both.
                    outRect.bottom = pos == recyclerView.getAdapter().getItemCount() - 1 ? DisplayUtils.dp2px(5f) : 0;
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Layout params, text and style are applied in onBindViewHolder, so recycled rows are
            // reset on every bind.
            TextView textView = new TextView(parent.getContext());
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            TextView textView = (TextView) holder.itemView;
            // Rows fill the list's width.
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(49f)));
            textView.setText(historyEntrances.get(position).getTitle());
            textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            textView.setTextSize(14f);
            textView.setTextColor(0xff1b2126);
            // The position is captured at bind time and indexes historyEntrances when the row is
            // clicked.
            textView.setOnClickListener(v -> onItemClick(position, v));
        }

        private void onItemClick(int position, View view) {
            // "jpfwhistory" is passed along as the jump source tag.
            JumpUtils.jump(view.getContext(), historyEntrances.get(position).getJumpUrl(), "jpfwhistory");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        public int getItemCount() {
            // A null or empty list yields 0 rows.
            return CollectionUtils.isEmpty(historyEntrances) ? 0 : historyEntrances.size();
        }
    }
}
