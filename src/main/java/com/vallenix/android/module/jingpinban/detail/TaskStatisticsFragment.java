/*
 * Shows one page of task statistics, built from a serializable FragmentUIData passed in the
 * arguments through newInstance. After the activity is created it reads that data, fills a
 * three-column grid of summary tiles and the score labels, and logs a view event chosen by task
 * type. The horizontal score chart is built on the first layout pass that gives the list a
 * non-zero width: that width sets how many 45dp columns fit, and scrolling is enabled only when
 * there are more stats than that. After that first layout and on every resume, the adapter is told
 * which positions are visible. Tapping a chart column logs an enter event, and the finish-count
 * tile with a tip opens an explanatory dialog.
 */
package com.vallenix.android.module.jingpinban.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.jingpinban.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.List;

import unnamed.EventLogger;

import com.vallenix.android.module.offlinejingpinban.task.OfflineStatisticsFragment;

import unnamed.LectureStore;
import unnamed.ScoreAdapter;
import unnamed.DisplayUtils;
import unnamed.ToastUtils;
import unnamed.ValueFormatter;

public class TaskStatisticsFragment extends FbFragment {

    @BindView
    View container;

    @BindView
    RecyclerView itemList;
    @BindView
    TextView chartTitle;
    @BindView
    TextView scoreMax;
    @BindView
    TextView scoreMiddle;
    @BindView
    TextView scoreMin;
    @BindView
    RecyclerView scoreListView;

    /**
     * Null when the fragment has no arguments; setupViews then shows a network error instead of
     * building the page.
     */
    private FragmentUIData uiData;
    /**
     * Null until the chart is built in the global-layout callback, so onResume checks it before
     * use.
     */
    private ScoreAdapter chartAdapter;


    /**
     * Holds one summary tile: a drawable resource id, a title, a raw value that is formatted at
     * bind time, and an optional tip text. It is Serializable because FragmentUIData carries a
     * list of these through the argument bundle.
     */
    static class ItemData implements Serializable {
        private int icon;
        private String title;
        private String value;
        private String countTip;


        ItemData(int icon, String title, String value, String countTip) {
            this.icon = icon;
            this.title = title;
            this.value = value;
            this.countTip = countTip;
        }
    }

    /**
     * Holds everything one page shows. data and lectureId are used only for event logging;
     * scoreSign is read as max, middle and min labels, and chartStats feeds the score chart.
     */
    static class FragmentUIData implements Serializable {
        private final TaskStatistics.StatisticsData data;
        private final long lectureId;
        private String fragmentTitle;
        private List<ItemData> itemDataList;
        private List<String> scoreSign;
        private String chartTitle;
        private List<DailyStat> chartStats;

        public FragmentUIData(TaskStatistics.StatisticsData data, long lectureId, String fragmentTitle, List<ItemData> itemData,
                              List<String> scoreSign, String chartTitle, List<DailyStat> chartStats) {
            this.data = data;
            this.lectureId = lectureId;
            this.fragmentTitle = fragmentTitle;
            this.itemDataList = itemData;
            this.scoreSign = scoreSign;
            this.chartTitle = chartTitle;
            this.chartStats = chartStats;
        }

        String getFragmentTitle() {
            return fragmentTitle;
        }
    }

    /**
     * The data goes into the arguments under "ui_data", the key onActivityCreated reads it back
     * from.
     */
    public static TaskStatisticsFragment newInstance(FragmentUIData uiData) {
        Bundle args = new Bundle();
        args.putSerializable("ui_data", uiData);
        TaskStatisticsFragment fragment = new TaskStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes the same three values to its parent and keeps its own copies, which the getters here
     * return.
     */
    public static class DailyStat extends OfflineStatisticsFragment.DailyStat implements Serializable {
        private long dayTime;
        private float ratio;
        private String value;

        public DailyStat(long dayTime, float ratio, String value) {
            super(dayTime, ratio, value);
            this.dayTime = dayTime;
            this.ratio = ratio;
            this.value = value;
        }

        public long getDayTime() {
            return dayTime;
        }

        public float getRatio() {
            return ratio;
        }

        public String getValue() {
            return value;
        }

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jpb_detail_statistics_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            uiData = (FragmentUIData) getArguments().getSerializable("ui_data");
        }

        setupViews();

        // Runs after setupViews; both methods return early on missing data, so a page with no data
        // logs no view event.
        trackTaskView(uiData);
    }

    private void trackTaskView(FragmentUIData uiData) {
        if (uiData == null || uiData.data == null) {
            return;
        }
        // Task type 3 logs one event, types 2, 4 and 12 share a second, type 8 logs a third, and
        // any other type logs nothing.
        switch (uiData.data.getTaskType()) {
            case 3:
                EventLogger.logEvent(60010040L, "course", LectureStore.getInstance().getCourseName(uiData.lectureId),
                        "content", uiData.data.getName());
                break;
            case 2:
            case 4:
            case 12:
                EventLogger.logEvent(60010039L, "course", LectureStore.getInstance().getCourseName(uiData.lectureId),
                        "content", uiData.data.getName());
                break;
            case 8:
                EventLogger.logEvent(60010075L, "course", LectureStore.getInstance().getCourseName(uiData.lectureId),
                        "content", uiData.data.getName());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The null checks skip the update when the chart has not been built yet, for example on a
        // resume that comes before its first layout.
        LinearLayoutManager layoutManager = (LinearLayoutManager) scoreListView.getLayoutManager();
        if (chartAdapter != null && layoutManager != null) {
            chartAdapter.updateVisibleRange(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
        }
    }

    private void setupViews() {
        if (uiData == null) {
            showNetworkError();
            return;
        }

        itemList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        itemList.setAdapter(new ItemAdapter(uiData.itemDataList));

        chartTitle.setText(uiData.chartTitle);

        // Labels are set only when at least three are given; with fewer, the score views keep
        // their layout text.
        if (uiData.scoreSign != null && uiData.scoreSign.size() >= 3) {
            scoreMax.setText(uiData.scoreSign.get(0));
            scoreMiddle.setText(uiData.scoreSign.get(1));
            scoreMin.setText(uiData.scoreSign.get(2));
        }

        // The chart waits for a layout pass, since the column count depends on the list's measured
        // width.
        scoreListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Passes with zero width leave the listener registered so that a later pass can
                // build the chart.
                if (scoreListView.getWidth() == 0) {
                    return;
                }

                // Removed before building, so the chart is built only once.
                scoreListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Each chart column takes 45dp; scroll only when the stats don't fit
                int visibleCount = scoreListView.getWidth() / DisplayUtils.dp2px(45);
                // For example, a 1080px-wide list at 3x density gives a column of 135px, so
                // visibleCount is 8; with 10 stats, canScroll becomes true.
                boolean canScroll = uiData.chartStats != null && uiData.chartStats.size() > visibleCount;

                // The captured flag locks horizontal scrolling off when all the stats fit.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return canScroll;
                    }
                };

                scoreListView.setLayoutManager(layoutManager);
                chartAdapter = new ScoreAdapter(uiData.chartStats, visibleCount, this::onScoreSelected);
                scoreListView.setAdapter(chartAdapter);
                if (canScroll) {
                    // Starts the scrollable chart at its last stat.
                    scoreListView.scrollToPosition(uiData.chartStats.size() - 1);
                }
                // A zero change duration makes item updates apply at once, without the default
                // change animation.
                scoreListView.getItemAnimator().setChangeDuration(0L);

                // Posted so the visible positions are read after the layout manager has laid out
                // its children.
                scoreListView.post(() -> updateVisibleRange(layoutManager));
            }

            // The tapped position is ignored; every tap logs the same enter event.
            private void onScoreSelected(Integer position) {
                trackTaskEnter(uiData);
            }

            private void updateVisibleRange(LinearLayoutManager layoutManager) {
                if (chartAdapter != null) {
                    chartAdapter.updateVisibleRange(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                }
            }
        });
    }

    private void trackTaskEnter(FragmentUIData uiData) {
        if (uiData == null || uiData.data == null) {
            return;
        }
        // Only task types 3 and 2, 4 and 12 log an enter event; type 8 and any others log nothing.
        switch (uiData.data.getTaskType()) {
            case 3:
                EventLogger.logEvent(60010060L, "course", LectureStore.getInstance().getCourseName(uiData.lectureId),
                        "content", uiData.data.getName());
                break;
            case 2:
            case 4:
            case 12:
                EventLogger.logEvent(60010059L, "course", LectureStore.getInstance().getCourseName(uiData.lectureId),
                        "content", uiData.data.getName());
                break;
        }
    }

    private void showNetworkError() {
        ToastUtils.show(R.string.network_error);
        // INVISIBLE hides the content but keeps its space in the layout.
        container.setVisibility(View.INVISIBLE);
    }


    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ItemData> items;

        public ItemAdapter(List<ItemData> itemData) {
            this.items = itemData;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jpb_detail_statistics_data_item, parent, false);
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemData itemData = items.get(position);

            ((ImageView) holder.itemView.findViewById(R.id.item_icon)).setImageResource(itemData.icon);

            TextView itemTitle = holder.itemView.findViewById(R.id.item_title);
            SpanUtils spanUtils = new SpanUtils();
            spanUtils.append(itemData.title);
            // The tip icon and the click handler are added only when the title matches the
            // finish-count string and the tip text is non-empty; each such bind logs an event.
            if (TextUtils.equals(itemData.title, holder.itemView.getResources().getString(R.string.jpb_title_finish_count))) {
                if (!TextUtils.isEmpty(itemData.countTip)) {
                    spanUtils.appendImage(R.drawable.jpb_finish_count_tip, 2);
                    EventLogger.logEvent(60010090L);
                    holder.itemView.setOnClickListener(view -> {
                        onCountTipClicked(itemData, view);
                    });
                }
            }
            itemTitle.setText(spanUtils.create());

            ((TextView) holder.itemView.findViewById(R.id.item_value)).setText(ValueFormatter.format(itemData.value));
        }

        private void onCountTipClicked(ItemData itemData, View view) {
            showCountTipDialog(itemData.countTip);
            EventLogger.logEvent(60010091L);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return items == null ? 0 : items.size();
        }
    }


    private void showCountTipDialog(String countTip) {
        // The dialog has only a confirm button, can be cancelled, and is routed through the
        // hosting activity's dialog manager.
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.jpb_finish_count_tip))
                .setMessage(countTip)
                .setNegativeText(null)
                .setPositiveButton(R.string.btn_know)
                .setCancelable(true)
                .setDialogManager(getFbActivity().getDialogManager())
                .create()
                .show();
    }


}
