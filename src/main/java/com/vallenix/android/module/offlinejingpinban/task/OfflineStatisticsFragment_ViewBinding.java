package com.vallenix.android.module.offlinejingpinban.task;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R$id;

import unnamed.ViewFinder;

public class OfflineStatisticsFragment_ViewBinding implements Unbinder {

    @UiThread
    public OfflineStatisticsFragment_ViewBinding(OfflineStatisticsFragment target, View source) {
        // Fills the fragment's @BindView fields from the inflated view, so the layout must contain
        // every id with a matching view type.
        target.container = ViewFinder.findView(source, R$id.container, "field 'container'");
        target.itemList = ViewFinder.findViewAsType(source, R$id.item_list, "field 'itemList'", RecyclerView.class);
        target.chartTitle = ViewFinder.findViewAsType(source, R$id.score_chart_title, "field 'chartTitle'", TextView.class);
        target.scoreMax = ViewFinder.findViewAsType(source, R$id.max_score, "field 'scoreMax'", TextView.class);
        target.scoreMiddle = ViewFinder.findViewAsType(source, R$id.middle_score, "field 'scoreMiddle'", TextView.class);
        target.scoreMin = ViewFinder.findViewAsType(source, R$id.min_score, "field 'scoreMin'", TextView.class);
        target.scoreZero = ViewFinder.findViewAsType(source, R$id.zero_score, "field 'scoreZero'", TextView.class);
        target.scoreListView = ViewFinder.findViewAsType(source, R$id.score_list, "field 'scoreListView'", RecyclerView.class);
    }

    /**
     * Leaves every bound field assigned; the fragment keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
