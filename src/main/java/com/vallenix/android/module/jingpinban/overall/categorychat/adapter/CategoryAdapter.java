/*
 * Lists chart categories as selectable rows in an overview and passes the chosen category's chart
 * data to a callback. The short constructor builds the category list (Forecast only when a boolean
 * resource allows it, then Exercise and Duration), a view holder factory and the default track
 * name provider, then hands everything to the full constructor. Binding a row fills its icon,
 * title and formatted value from ChartType and the shared Overall. A preselected position from the
 * incoming CategoryPosWithChat is reported once, flagged true, when that row is first bound, and
 * then selectedPos drops to -1.
 */
package com.vallenix.android.module.jingpinban.overall.categorychat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.Overall;
import com.vallenix.android.module.jingpinban.overall.data.CategoryPosWithChat;
import com.vallenix.android.module.jingpinban.overall.data.CategoryPosWithChatRsp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.LinkedList;
import java.util.List;

import unnamed.AppContextHolder;
import java.util.function.Consumer;
import java.util.function.Function;
import unnamed.OverallDisplayUtils;
import unnamed.TrackNameProviders;
import unnamed.ViewHelper;
import unnamed.ViewTrackHelper;

/**
 * 概览中各图表分类的列表适配器
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Order of this list defines adapter positions, and each position indexes straight into it.
     */
    public final List<ChartType> chartTypes;
    /**
     * Mode 2 turns on the selected highlight and single selection, mode 1 turns on view track
     * names, and the value is also handed to OverallDisplayUtils.applyMode.
     */
    public final int layoutMode;
    public final Overall overall;
    /**
     * Pending preselection, -1 for none; onBindViewHolder consumes it the first time the matching
     * row is bound.
     */
    public int selectedPos;
    /**
     * Receives a response whose flag is false for user clicks and true for the preselection
     * reported during binding.
     */
    public final Consumer<CategoryPosWithChatRsp> onItemSelected;
    /**
     * Used by onCreateViewHolder for every row, whatever the view type.
     */
    public final Function<ViewGroup, RecyclerView.ViewHolder> viewHolderFactory;
    /**
     * Applied only when layoutMode is 1.
     */
    private final Function<ChartType, String> trackNameProvider;

    public CategoryAdapter(int viewMode, Overall overall, CategoryPosWithChat chat, Consumer<CategoryPosWithChatRsp> onItemSelected) {
        this(
                new LinkedList<ChartType>() {
                    {
                        // Forecast is added only when the resource flag is true, so the other
                        // positions shift with it: with the flag on, Exercise is position 1,
                        // otherwise 0.
                        if (AppContextHolder.getApp().getResources().getBoolean(R.bool.jingpinban_config_show_forecast)) {
                            add(ChartType.Forecast);
                        }
                        add(ChartType.Exercise);
                        add(ChartType.Duration);
                    }
                },
                viewMode,
                overall,
                chat,
                onItemSelected,
                new Function<ViewGroup, RecyclerView.ViewHolder>() {
                    @Override
                    public RecyclerView.ViewHolder apply(ViewGroup viewGroup) {
                        // Passes attachToRoot false because RecyclerView attaches item views
                        // itself; the empty anonymous body is needed because
                        // RecyclerView.ViewHolder is abstract.
                        return new RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.jpb_overall_category, viewGroup, false)) {

                        };
                    }
                },
                TrackNameProviders.defaultProvider()
        );
    }

    public CategoryAdapter(List<ChartType> chartTypes,
                           int layoutMode,
                           Overall overall,
                           CategoryPosWithChat chat,
                           Consumer<CategoryPosWithChatRsp> onItemSelected,
                           Function<ViewGroup, RecyclerView.ViewHolder> viewHolderFactory,
                           Function<ChartType, String> trackNameProvider) {
        this.chartTypes = chartTypes;
        this.layoutMode = layoutMode;
        this.overall = overall;
        // A null chat means no preselection.
        this.selectedPos = chat != null ? chat.categoryPos : -1;
        this.onItemSelected = onItemSelected;
        this.viewHolderFactory = viewHolderFactory;
        this.trackNameProvider = trackNameProvider;
    }

    @Override
    public int getItemCount() {
        return chartTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return chartTypes.get(position).hashCode();
    }

    /**
     * Maps the first three chart types to fixed keys; every other type yields an empty string.
     */
    public String getTrackName(ChartType type) {
        String trackName = "";
        switch (type) {
            case Forecast:
                trackName = "mydata.core";
                break;
            case Exercise:
                trackName = "mydata.quantity";
                break;
            case Duration:
                trackName = "mydata.time";
                break;
        }
        return trackName;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        final ChartType type = chartTypes.get(position);
        // The listener captures the position and type from this bind, so a click reports the
        // position the row had when it was last bound.
        viewHolder.itemView.setOnClickListener(v -> {
            // In mode 2, a second click on the row that is already selected is only recorded by
            // the click tracker, and the callback is not fired again.
            if (layoutMode == 2 &&
                    viewHolder.itemView.isSelected()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (layoutMode == 2) {
                // Only children currently attached to the RecyclerView are updated, so exactly one
                // visible row ends up selected.
                ViewGroup parent = (ViewGroup) viewHolder.itemView.getParent();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    child.setSelected(child == viewHolder.itemView);
                }
            }

            // Chart data is built fresh from overall on each click and not cached.
            CategoryPosWithChat categoryPosWithChat = new CategoryPosWithChat(
                    position, type.createOverallChartData(overall), type.title);
            onItemSelected.accept(new CategoryPosWithChatRsp(categoryPosWithChat, false));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The preselection fires once: resetting selectedPos to -1 stops it from firing again when
        // the row is rebound. While it is still pending, every other row bound is marked
        // unselected.
        if (selectedPos >= 0) {
            if (selectedPos == position) {
                // Only mode 2 shows the highlight; in other modes the preselected row is still
                // reported but left unselected.
                viewHolder.itemView.setSelected(layoutMode == 2);
                CategoryPosWithChat categoryPosWithChat = new CategoryPosWithChat(
                        position, type.createOverallChartData(overall), type.title);
                onItemSelected.accept(new CategoryPosWithChatRsp(categoryPosWithChat, true));
                selectedPos = -1;
            } else {
                viewHolder.itemView.setSelected(false);
            }
        }

        ViewHelper helper = new ViewHelper(viewHolder.itemView);
        helper.setImageResource(R.id.icon, type.iconRes);
        helper.setText(R.id.title, type.title);
        helper.setText(R.id.data, type.data(overall));

        OverallDisplayUtils.applyMode(new ViewHelper(viewHolder.itemView), layoutMode);

        // The track name comes from trackNameProvider, not from getTrackName.
        if (layoutMode == 1) {
            ViewTrackHelper.setTrackName(viewHolder.itemView, trackNameProvider.apply(type));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // The factory ignores the second argument, so every row uses the same kind of holder.
        return viewHolderFactory.apply(viewGroup);
    }
}
