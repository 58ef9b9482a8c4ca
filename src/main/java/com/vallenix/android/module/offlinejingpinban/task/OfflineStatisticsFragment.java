/*
 * Shows statistics for one task: a three-column grid of stat items and a horizontal list of score
 * bars, with four score labels beside the bars. newInstance puts a FragmentUIData into the
 * arguments, onActivityCreated reads it back, and initViews builds both lists before
 * reportTaskEntry logs an entry event. The score adapter is built inside a one-shot layout
 * listener, so scoreAdapter stays null until the score list first has a nonzero width. onResume
 * and a posted runnable pass the visible bar range to that adapter only once it exists, and its
 * callback logs a view event through reportTaskView.
 */
package com.vallenix.android.module.offlinejingpinban.task;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.detail.TaskStatistics;
import com.vallenix.android.module.offlinejingpinban.widget.UserStatItemView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.List;

import unnamed.TimeFormatter;
import unnamed.DisplayUtils;
import unnamed.LectureStore;
import unnamed.ScoreAdapter;
import unnamed.EventLogger;

public class OfflineStatisticsFragment extends FbFragment {

    @BindView(R.id.container)
    public View container;
    @BindView(R.id.item_list)
    public RecyclerView itemList;
    @BindView(R.id.score_chart_title)
    public TextView chartTitle;
    @BindView(R.id.max_score)
    public TextView scoreMax;
    @BindView(R.id.middle_score)
    public TextView scoreMiddle;
    @BindView(R.id.min_score)
    public TextView scoreMin;
    @BindView(R.id.zero_score)
    public TextView scoreZero;
    @BindView(R.id.score_list)
    public RecyclerView scoreListView;
    /**
     * Null when the fragment has no arguments; initViews then shows the network error instead of
     * building views.
     */
    public FragmentUIData fragmentData;
    /**
     * Null until the first layout pass in which the score list has a nonzero width.
     */
    public ScoreAdapter scoreAdapter;

    /**
     * The data goes under the "ui_data" key that onActivityCreated reads, so it and every list
     * inside it must be serializable for the Bundle.
     */
    public static OfflineStatisticsFragment newInstance(FragmentUIData data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ui_data", data);
        OfflineStatisticsFragment fragment = new OfflineStatisticsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jpb_offline_detail_statistics_fragment, parent, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments fragmentData stays null, so initViews shows the error and
        // reportTaskEntry returns at once.
        if (getArguments() != null) {
            fragmentData = (FragmentUIData) getArguments().getSerializable("ui_data");
        }
        initViews();
        reportTaskEntry(fragmentData);
    }

    @Override
    public void onResume() {
        super.onResume();
        LinearLayoutManager layoutManager = (LinearLayoutManager) scoreListView.getLayoutManager();
        // Before the layout listener in initViews has run, scoreAdapter is null and the range
        // update is skipped.
        if (scoreAdapter != null && layoutManager != null) {
            scoreAdapter.updateVisibleRange(
                    layoutManager.findFirstVisibleItemPosition(),
                    layoutManager.findLastVisibleItemPosition());
        }
    }

    /**
     * Maps the task type to an entry event id, tagged with the course name for lectureId and the
     * task name. Types 4, 2 and 12 log the same id, and any other type logs nothing.
     */
    public final void reportTaskEntry(FragmentUIData fragmentData) {
        if (fragmentData == null || fragmentData.data == null) {
            return;
        }
        switch (fragmentData.data.getTaskType()) {
            case 3:
                EventLogger.logEvent(60010040L, "course", LectureStore.getInstance().getCourseName(fragmentData.lectureId), "content", fragmentData.data.getName());
                break;
            case 4:
                EventLogger.logEvent(60010039L, "course", LectureStore.getInstance().getCourseName(fragmentData.lectureId), "content", fragmentData.data.getName());
                break;
            case 2:
            case 12:
                EventLogger.logEvent(60010039L, "course", LectureStore.getInstance().getCourseName(fragmentData.lectureId), "content", fragmentData.data.getName());
                break;
            case 8:
                EventLogger.logEvent(60010075L, "course", LectureStore.getInstance().getCourseName(fragmentData.lectureId), "content", fragmentData.data.getName());
                break;
        }
    }

    /**
     * Runs through the score adapter's callback. Type 3 logs one id, types 4, 2 and 12 share
     * another, and other types log nothing.
     */
    public final void reportTaskView(FragmentUIData fragmentData) {
        if (fragmentData == null || fragmentData.data == null) {
            return;
        }
        switch (fragmentData.data.getTaskType()) {
            case 3:
                EventLogger.logEvent(60010060L, "course", LectureStore.getInstance().getCourseName(fragmentData.lectureId), "content", fragmentData.data.getName());
                break;
            case 4:
            case 2:
            case 12:
                EventLogger.logEvent(60010059L, "course", LectureStore.getInstance().getCourseName(fragmentData.lectureId), "content", fragmentData.data.getName());
                break;
        }
    }

    public final void initViews() {
        if (fragmentData == null) {
            showNetworkError();
            return;
        }
        itemList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ItemAdapter itemAdapter = new ItemAdapter(fragmentData.itemDataList);
        itemAdapter.addSpacingDecoration(itemList);
        itemList.setAdapter(itemAdapter);

        chartTitle.setText(fragmentData.chartTitle);
        // The list needs at least four entries, read in order as max, middle, min and zero. A null
        // or shorter list leaves the labels' layout text, and any extra entries are ignored.
        if (fragmentData.scoreSign != null && fragmentData.scoreSign.size() >= 4) {
            scoreMax.setText(fragmentData.scoreSign.get(0));
            scoreMiddle.setText(fragmentData.scoreSign.get(1));
            scoreMin.setText(fragmentData.scoreSign.get(2));
            scoreZero.setText(fragmentData.scoreSign.get(3));
        }

        scoreListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Layout passes that happen before the list has width are skipped, and the
                // listener stays attached until one with width arrives.
                if (scoreListView.getWidth() == 0) {
                    return;
                }
                // Removing the listener here makes the setup below run only once.
                scoreListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Integer division gives the number of 45dp bars that fit. For example, 1080px at
                // density 3 makes 45dp equal 135px, which gives 8. Eight stats then cannot scroll,
                // while nine can.
                int visibleCount = scoreListView.getWidth() / DisplayUtils.dp2px(45.0F);
                final boolean canScroll = fragmentData.chartStats != null && fragmentData.chartStats.size() > visibleCount;
                // Horizontal manager whose scrolling is fixed by the flag captured above.
                final LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return canScroll;
                    }
                };
                scoreListView.setLayoutManager(manager);
                // The callback ignores its argument and only logs the view event.
                scoreAdapter = new ScoreAdapter(fragmentData.chartStats, visibleCount, integer -> reportTaskView(fragmentData));
                scoreListView.setAdapter(scoreAdapter);
                // Starts with the end of the list in view when it overflows.
                if (canScroll) {
                    scoreListView.scrollToPosition(fragmentData.chartStats.size() - 1);
                }
                // A zero change duration makes item updates appear without the default change
                // animation.
                scoreListView.getItemAnimator().setChangeDuration(0L);
                // Posted so the positions are read after the new adapter's items are laid out;
                // before that the manager reports no visible positions.
                scoreListView.post(() -> {
                    if (scoreAdapter != null) {
                        scoreAdapter.updateVisibleRange(
                                manager.findFirstVisibleItemPosition(),
                                manager.findLastVisibleItemPosition());
                    }
                });
            }
        });

    }

    public final void showNetworkError() {
        ToastUtils.showShort(R.string.network_error);
        // INVISIBLE hides the content but keeps its space in the layout.
        container.setVisibility(View.INVISIBLE);
    }

    /**
     * Binds ItemData entries into the stat grid. A null list gives zero items.
     */
    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<ItemData> items;

        public ItemAdapter(List<ItemData> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Only the decoration at index 0 is removed before adding, so repeated calls do not stack
         * spacing. Each item gets 5dp on both sides, which makes 10dp between neighbours.
         */
        public void addSpacingDecoration(RecyclerView recyclerView) {
            if (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.left = DisplayUtils.dp2px(5.0F);
                    outRect.right = DisplayUtils.dp2px(5.0F);
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.jpb_offline_detail_statistics_data_item, parent, false);
            // The holder adds nothing because binding looks up the item view by id.
            return new RecyclerView.ViewHolder(itemView) {

            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ItemData data = items.get(position);
            UserStatItemView itemView = holder.itemView.findViewById(R.id.item);
            itemView.getBackgroundView().setShadow(0, 0, 0, 0, 0);
            SpanUtils spanUtils = new SpanUtils();
            spanUtils.append(data.title);
            // The finish-count item is found by comparing its title with the resource string. Only
            // that item with a non-empty countTip gets the tip icon, the click listener and an
            // exposure event, which is logged on every bind.
            if (TextUtils.equals(data.title, holder.itemView.getResources().getString(R.string.jpb_title_finish_count))) {
                // 完成题次, 需要增加tip
                if (!TextUtils.isEmpty(data.countTip)) {
                    spanUtils.appendImage(R.drawable.jpb_finish_count_tip, 2);
                    EventLogger.logEvent(60010090L);
                    // A click opens the tip dialog, logs the click event and reports the click to
                    // the Sensors tracker.
                    holder.itemView.setOnClickListener(v -> {
                        showFinishCountDialog(data.countTip);
                        EventLogger.logEvent(60010091L);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
            }
            itemView.setStat(
                    data.icon,
                    spanUtils.create(),
                    data.value);
        }
    }

    /**
     * Dialog with a title, the message and a single confirm button that can be cancelled. It is
     * handed to the hosting activity's dialog manager, so getFbActivity must return non-null.
     */
    public final void showFinishCountDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.jpb_finish_count_tip));
        builder.setMessage(message);
        builder.setNegativeButton(null);
        builder.setPositiveButton(R.string.btn_know);
        builder.setCancelable(true);
        builder.setDialogManager(getFbActivity().getDialogManager());
        builder.create().show();
    }

    /**
     * Everything the fragment shows, passed through the Bundle. data and lectureId are final,
     * while the lists may be null and are checked where they are used.
     */
    public static class FragmentUIData implements Serializable {
        public final TaskStatistics.StatisticsData data;
        public String fragmentTitle;
        public String chartTitle;
        public List<String> scoreSign;
        public final long lectureId;
        public List<DailyStat> chartStats;
        public List<ItemData> itemDataList;

        /**
         * The dailyStats argument is stored as chartStats.
         */
        public FragmentUIData(TaskStatistics.StatisticsData data, long lectureId, String fragmentTitle, List<ItemData> itemDataList, List<String> scoreSign, String chartTitle, List<DailyStat> dailyStats) {
            this.data = data;
            this.lectureId = lectureId;
            this.fragmentTitle = fragmentTitle;
            this.itemDataList = itemDataList;
            this.scoreSign = scoreSign;
            this.chartTitle = chartTitle;
            this.chartStats = dailyStats;
        }

        public String getFragmentTitle() {
            return fragmentTitle;
        }
    }

    /**
     * One grid entry: an icon resource, title and value, plus countTip, which is used only for the
     * finish-count item.
     */
    public static class ItemData implements Serializable {
        public int icon;
        public String title;
        public String value;
        public String countTip;

        public ItemData(int icon, String title, String value, String countTip) {
            this.icon = icon;
            this.title = title;
            this.value = value;
            this.countTip = countTip;
        }
    }

    /**
     * One entry of chartStats handed to ScoreAdapter. The number of entries, compared with
     * visibleCount, decides whether the bar list scrolls.
     */
    public static class DailyStat implements Serializable {
        public long dayTime;
        public float ratio;
        public String value;

        public DailyStat(long dayTime, float ratio, String value) {
            this.dayTime = dayTime;
            this.ratio = ratio;
            this.value = value;
        }

        public long getDayTime() {
            return this.dayTime;
        }

        public float getRatio() {
            return this.ratio;
        }

        public String getValue() {
            return this.value;
        }
    }
}
