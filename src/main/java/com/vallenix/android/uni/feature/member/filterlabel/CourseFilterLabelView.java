/*
 * Builds and drives a filter panel. It inflates its layout into a given container, loads filter
 * groups for a lecture id, flattens them into labels and shows them in a four-column grid. The
 * full list lives in labels, while the adapter holds the visible subset from buildVisibleLabels,
 * in which collapsed groups show at most eight options. A click toggles selection and, on a group
 * title with more than eight options, expands or collapses the group. The ok view reports all
 * selected option values through FinishCallback as one comma-joined string.
 */
package com.vallenix.android.uni.feature.member.filterlabel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.uni.feature.member.api.ApiMember;
import com.vallenix.android.uni.feature.member.data.MemberLectureFilterLabel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FilterLabel;
import unnamed.FilterLabelAdapter;
import unnamed.StringUtils;

public class CourseFilterLabelView {
    // label types: 0 = group title, 1 = selectable label, 2 = divider
    private FilterLabelAdapter adapter;
    /**
     * The adapter shows the visible subset, not labels; click positions index into
     * adapter.getItems().
     */
    @BindView
    RecyclerView recycleView;
    @BindView
    View okView;
    /**
     * Set only after a successful, non-empty load; it stays false after empty data or a failure.
     */
    private boolean dataLoaded;
    /**
     * Complete flattened list: for each group, a title, its options and, except after the last
     * group, a divider. buildVisibleLabels puts these same objects into the adapter list, so a
     * flag set on one is seen by both.
     */
    List<FilterLabel> labels = new ArrayList<>();


    public CourseFilterLabelView(FbActivity activity, ViewGroup viewGroup, FinishCallback finishCallback) {
        this.activity = activity;
        // Inflates into viewGroup and binds against it. initViews can run before initAdapter
        // because the span lookup reads adapter only at layout time.
        LayoutInflater.from(activity).inflate(2131493127, viewGroup);
        ButterKnife.bind(this, viewGroup);

        initViews(finishCallback);
        initAdapter();
    }

    private void initAdapter() {
        adapter = new FilterLabelAdapter(new ArrayList<>());
        adapter.setOnLabelClickListener(this::onLabelClick);
        recycleView.setAdapter(adapter);
    }

    private void onLabelClick(int position) {
        FilterLabel clickLabel = adapter.getItems().get(position);
        // Toggles the clicked item, then copies the new state to every option with the same value
        // across all groups, including the clicked one itself.
        clickLabel.selected = !clickLabel.selected;
        adapter.notifyItemChanged(position);
        for (FilterLabel label : labels) {
            if (label.type == 1 && label.value.equals(clickLabel.value)) {
                label.selected = clickLabel.selected;
            }
        }

        // For a title with hasMore, the toggled selected flag is the expanded state, so rebuilding
        // shows all options or folds back to eight. Titles without hasMore have eight or fewer
        // options, which show the same either way.
        if (clickLabel.type == 0 && clickLabel.hasMore) {
            adapter.setItems(buildVisibleLabels());
            adapter.notifyDataSetChanged();
        }

    }

    private FbActivity activity;

    private void initViews(FinishCallback finishCallback) {
        // Titles and dividers fill a whole row of four, and each option takes one cell, so eight
        // options fill two rows.
        int spanCount = 4;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                int type = adapter.getItemViewType(i);
                if (type == 2 || type == 0) {
                    return spanCount;
                }

                if (type == 1) {
                    return 1;
                }
                return -1;
            }
        });
        recycleView.setLayoutManager(gridLayoutManager);
        okView.setOnClickListener(v -> submitSelection(finishCallback, v));
    }

    private void submitSelection(FinishCallback finishCallback, View v) {
        // Does nothing, and does not call finishCallback, before any labels are loaded.
        if (labels == null || labels.size() == 0) {
            return;
        }
        List<String> selectedValues = new ArrayList<>();
        for (FilterLabel label : labels) {
            // Only options count; a selected title means an expanded group, not a filter value.
            // Example: selected options x and z give "x,z".
            if (label.selected && label.type == 1) {
                selectedValues.add(label.value);
            }
        }
        finishCallback.onFinish(StringUtils.join(selectedValues, ","));
    }

    public void loadFilterLabels(int id, DataEmptyCallback dataEmptyCallback) {
        // A null or empty list calls dataEmptyCallback and leaves labels and the grid unchanged.
        ApiMember.getInstance().memberLectureFilterLabels(id)
                .subscribe(new ApiObserverNew<BaseRsp<List<MemberLectureFilterLabel>>>(activity) {
                    @Override
                    public void onSuccess(BaseRsp<List<MemberLectureFilterLabel>> rsp) {
                        List<MemberLectureFilterLabel> filterTitles = rsp.getData();
                        if (filterTitles == null || filterTitles.size() == 0) {
                            dataEmptyCallback.onDataEmpty();
                            return;
                        }
                        // labels is rebuilt first, then the visible subset is handed to the
                        // adapter.
                        convertLabels(filterTitles);
                        adapter.setItems(buildVisibleLabels());
                        adapter.notifyDataSetChanged();
                        dataLoaded = true;
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // On failure only the observer's default handling runs, and isDataLoaded
                        // keeps reporting false.
                        super.onFailed(e);
                    }
                });
    }





    private List<FilterLabel> buildVisibleLabels() {
        // Each title's selected flag, keyed by group name, is that group's expanded state.
        Map<String, Boolean> selectedStatusMap = new HashMap<>();
        for (FilterLabel label : labels) {
            if (label.type == 0) {
                selectedStatusMap.put(label.name, label.selected);
            }
        }
        List<FilterLabel> labelList = new ArrayList<FilterLabel>();
        int labelCount = 0;
        // Titles and dividers are always kept and reset the per-group count. An expanded group
        // keeps all its options; any other keeps only its first eight. Example: a collapsed group
        // with 12 options shows 8, and when expanded shows 12.
        for (FilterLabel label : labels) {
            if (label.type != 1) {
                labelList.add(label);
                labelCount = 0;
                continue;
            }
            if (selectedStatusMap.get(label.groupTitle) == true) {
                labelList.add(label);
            } else {
                if (labelCount < 8) {
                    labelList.add(label);
                    labelCount++;
                }
            }
        }
        return labelList;
    }

    private void convertLabels(List<MemberLectureFilterLabel> filterTitles) {
        // Replaces the whole list on each load, so earlier selections are dropped.
        labels.clear();
        for (MemberLectureFilterLabel filterTitle : filterTitles) {
            List<MemberLectureFilterLabel.FiltrateLabelVOS> filterValues = filterTitle.filtrateLabelVOS;
            List<FilterLabel> rawLables = new ArrayList<>();
            for (MemberLectureFilterLabel.FiltrateLabelVOS filterValue : filterValues) {
                FilterLabel labelInner = new FilterLabel();
                labelInner.name = filterValue.name;
                labelInner.value = filterValue.filtrateValue;
                labelInner.type = 1;
                labelInner.groupTitle = filterTitle.title;
                rawLables.add(labelInner);
            }
            FilterLabel titleLabel = new FilterLabel();
            titleLabel.name = filterTitle.title;
            titleLabel.type = 0;
            // hasMore marks groups with more than eight options, matching the limit in
            // buildVisibleLabels.
            titleLabel.hasMore = rawLables.size() > 8;
            // A single group starts expanded (its title selected), so all its options show.
            if (filterTitles.size() == 1){
                titleLabel.selected = true;
            }
            labels.add(titleLabel);
            labels.addAll(rawLables);

            // indexOf finds the group's first occurrence; a divider goes after every group except
            // the last.
            if (filterTitles.indexOf(filterTitle) != filterTitles.size() - 1){
                FilterLabel divider = new FilterLabel();
                divider.type = 2;
                labels.add(divider);
            }

        }
    }

    /**
     * True only after a successful load that returned at least one group.
     */
    public boolean isDataLoaded() {
        return dataLoaded;
    }


    /**
     * Receives the comma-joined selected values when the ok view is clicked.
     */
    public interface FinishCallback {
        void onFinish(String value);
    }

    /**
     * Called when the server returns no filter groups.
     */
    public interface DataEmptyCallback {
        void onDataEmpty();
    }
}
