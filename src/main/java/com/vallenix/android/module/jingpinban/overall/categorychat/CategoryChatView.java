package com.vallenix.android.module.jingpinban.overall.categorychat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.Overall;
import com.vallenix.android.module.jingpinban.overall.categorychat.adapter.CategoryAdapter;
import com.vallenix.android.module.jingpinban.overall.categorychat.chart.OverallChart;
import com.vallenix.android.module.jingpinban.overall.data.CategoryPosWithChat;
import com.vallenix.android.module.jingpinban.overall.data.CategoryPosWithChatRsp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import unnamed.AppContextHolder;
import unnamed.TimeFormatter;

/**
 * The overview's chart categories: their tiles in a grid (a tap picks one), and in the detail
 * mode (2) the picked category's chart group above them, from the layout given.
 */
public class CategoryChatView extends LinearLayout {

    /** Shows a picked category's figures on the chart group. */
    public class ChartUpdater {
        public final long categoryId;

        ChartUpdater(long categoryId) {
            this.categoryId = categoryId;
        }

        /** Draws the category's points on the group's chart (the interview abilities have none). */
        public void update(Object chatData, long categoryId) {
            OverallChart chart = chartGroup == null ? null : chartGroup.findViewById(R.id.chart);
            if (chart == null || !(chatData instanceof OverallChartUtils.OverallChartData)) {
                return;
            }
            OverallChartUtils.OverallChartData data = (OverallChartUtils.OverallChartData) chatData;
            List<OverallChart.DataPoint> points = new ArrayList<>();
            int max = 0;
            for (int i = 0; i < data.values.size(); i++) {
                OverallChart.DataPoint point = new OverallChart.DataPoint();
                point.value = data.values.get(i);
                point.label = TimeFormatter.formatDay(data.dayTimes.get(i));
                point.description = OverallChartUtils.axisText(point.value);
                points.add(point);
                max = Math.max(max, (int) Math.ceil(point.value));
            }
            chart.setData(points, Arrays.asList(0, max / 2, max), 0, Math.max(1, max), points.size() - 1, 600);
        }
    }

    private final RecyclerView categories;
    private View chartGroup;

    public CategoryChatView(Context context) {
        this(context, null);
    }

    public CategoryChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        categories = new RecyclerView(context);
        addView(categories, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The adapter of the default categories of an overview (the online class's tiles). */
    public static RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(Overall overall, int mode,
            CategoryPosWithChat chat, Consumer<CategoryPosWithChatRsp> onItemSelected) {
        return new CategoryAdapter(mode, overall, chat, onItemSelected);
    }

    /** The adapter of createAdapter under the name the online overview calls it by. */
    public static RecyclerView.Adapter<RecyclerView.ViewHolder> createData(Overall overall, int mode,
            CategoryPosWithChat chat, Consumer<CategoryPosWithChatRsp> onItemSelected) {
        return createAdapter(overall, mode, chat, onItemSelected);
    }

    /** Shows the adapter's tiles in the default grid (mode 1: the tiles alone). */
    public void render(int mode, RecyclerView.Adapter adapter) {
        setup(mode, adapter, CategoryChatView::configureRecyclerView, 0);
    }

    /** The default grid: three columns with the forecast tile, else two. */
    public static void configureRecyclerView(RecyclerView recyclerView) {
        boolean forecast = AppContextHolder.getContext().getResources().getBoolean(R.bool.jingpinban_config_show_forecast);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), forecast ? 3 : 2));
    }

    public void bind(int mode, RecyclerView.Adapter adapter, Consumer<RecyclerView> recyclerConfigurer, int chartLayout) {
        setup(mode, adapter, recyclerConfigurer, chartLayout);
    }

    /** Shows the tiles of the adapter in the grid the configurer sets up; mode 2 adds the chart group on top. */
    public void setup(int mode, RecyclerView.Adapter adapter, Consumer<RecyclerView> recyclerConfigurer, int chartLayout) {
        if (mode == 2 && chartGroup == null) {
            chartGroup = LayoutInflater.from(getContext()).inflate(chartLayout, this, false);
            addView(chartGroup, 0);
        }
        recyclerConfigurer.accept(categories);
        categories.setAdapter(adapter);
    }

    public ChartUpdater createUpdater(long categoryId) {
        return new ChartUpdater(categoryId);
    }
}
