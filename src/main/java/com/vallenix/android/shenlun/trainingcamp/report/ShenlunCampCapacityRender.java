/*
 * Builds the capacity-change section of a training-camp exercise report. createView inflates the
 * section and wires its description link to a browser route for the product's capacity page. It
 * then either shows a "no changes" view or fills the items container with one row per keypoint.
 * Each row comes from createCapacityItemView, which scales capacity values against 1000 to place a
 * marker and to animate a progress bar from the old value to the new one. CapacityItemData
 * supplies the product id and the report that the section reads.
 */
package com.vallenix.android.shenlun.trainingcamp.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.business.question.data.report.ExerciseKeypointReport;
import com.vallenix.android.gwy.question.exercise.report.ReportRender;
import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;
import com.vallenix.android.shenlun.trainingcamp.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.CollectionUtils;
import androidx.lifecycle.LifecycleOwner;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.UrlHelper;
import unnamed.ViewHelper;

public class ShenlunCampCapacityRender extends ReportRender<ShenlunCampCapacityRender.CapacityItemData> {
    public ShenlunCampCapacityRender(Context context, LifecycleOwner lifecycleHost, ViewGroup container) {
        super(context, lifecycleHost, container);
    }

    /**
     * Inflates one keypoint row into parent without attaching it; the caller adds it. Example:
     * capacity 750 with old capacity 600 gives the up icon, a marker bias of 0.75 and a bar
     * animating from 0.6 to 0.75.
     */
    public static View createCapacityItemView(ViewGroup parent, ExerciseKeypointReport keypoint) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.shenlun_camp_capacity_item_view, parent, false);

        ViewHelper holder = new ViewHelper(itemView);
        holder.setText(R.id.capacity_name, keypoint.getName());

        // The comparison is strict, so an unchanged capacity shows the down icon just as a drop
        // does.
        holder.setImageResource(R.id.capacity_icon, keypoint.getCapacity() > keypoint.getOldCapacity()
                ? R.drawable.shenlun_camp_capacity_up
                : R.drawable.shenlun_camp_capacity_down);

        View posView = holder.getView(R.id.capacity_icon_pos);
        // The bias is set only when the marker is laid out inside a ConstraintLayout; otherwise
        // the marker keeps its position from the layout.
        if (posView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) posView.getLayoutParams();
            // Multiplying by 1f forces float division, and min caps the result, so 1200 gives 1.2
            // and then 1.
            layoutParams.horizontalBias = Math.min(1f, keypoint.getCapacity() * 1f / 1000);
        }

        CapacityProgressView progressView = (CapacityProgressView) holder.getView(R.id.capacity_progress);
        // Both ends use the same 1000 scale and cap as the marker, so the bar's end lines up with
        // the marker; the completion callback does nothing.
        progressView.setProgressAnimated(
                Math.min(1f, keypoint.getOldCapacity() * 1f / 1000),
                Math.min(1f, keypoint.getCapacity() * 1f / 1000),
                () -> { /* do nothing */ });

        return itemView;
    }

    @Override
    public View createView(final CapacityItemData item) {
        View view = LayoutInflater.from(context).inflate(R.layout.shenlun_camp_capacity_view, null);

        ViewHelper holder = new ViewHelper(view);
        // The click opens the browser route with no title bar, a floating bar and light mode off,
        // pointed at the capacity page for this item's product, then reports the click to
        // analytics.
        holder.setOnClickListener(R.id.report_capacity_desc_view, v -> {
            Router router = Router.getInstance();
            RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
            builder.setPath("/browser");
            builder.putParam("hasTitleBar", false);
            builder.putParam("isFloatBar", true);
            builder.putParam("isLightMode", false);
            builder.putParam("url", UrlHelper.getCapacityUrl(item.productId));
            router.open(v.getContext(), builder.build());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // With no keypoints only the "no changes" view shows; otherwise only the items container
        // shows, so exactly one of the two is visible.
        if (CollectionUtils.isEmpty(item.report.getKeypoints())) {
            holder.setVisibility(R.id.capacity_no_changes, View.VISIBLE);
            holder.setVisibility(R.id.capacity_items, View.GONE);
        } else {
            holder.setVisibility(R.id.capacity_no_changes, View.GONE);
            holder.setVisibility(R.id.capacity_items, View.VISIBLE);

            ViewGroup itemsLayout = (ViewGroup) holder.getView(R.id.capacity_items);

            // The container is cleared first so that rows from an earlier fill are not kept next
            // to the new ones.
            itemsLayout.removeAllViews();
            for (ExerciseKeypointReport keypoint : item.report.getKeypoints()) {
                View itemView = createCapacityItemView(itemsLayout, keypoint);

                itemsLayout.addView(itemView);
            }
        }

        return view;
    }

    /**
     * Holds the product id used by the description link and the report whose keypoints become
     * rows; the report activity registers this class as the key that selects this render.
     */
    public static class CapacityItemData {
        public final int productId;
        public final ShenlunExerciseReport report;

        public CapacityItemData(int productId, ShenlunExerciseReport report) {
            this.productId = productId;
            this.report = report;
        }
    }
}
