/*
 * Holds direct references to the required views of the jpb_offline_chart_group_view layout, so
 * callers reach the chart, axis labels and texts without repeated lookups. Both inflate overloads
 * build the view tree from that layout and pass its root to bind. bind finds each id in
 * alphabetical order of id name and throws on the first one absent. It expects the root itself to
 * be a ConstraintLayout and stores it twice, as rootView and as container.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.overall.categorychat.chart.OverallChart;
import com.vallenix.android.ui.shadow.ShadowView;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineChartGroupViewBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ShadowView bg;

    @NonNull
    public final TextView categorySummary;

    @NonNull
    public final OverallChart chart;

    /**
     * Same object as rootView: bind casts the root instead of looking this up by id.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView dateRange;

    @NonNull
    public final LinearLayout yaxis;

    @NonNull
    public final TextView yaxis1;

    @NonNull
    public final TextView yaxis2;

    @NonNull
    public final TextView yaxis3;

    /**
     * Stores the references as given, with no checks of its own; bind calls it only once every
     * lookup has returned non-null.
     */
    public JpbOfflineChartGroupViewBinding(@NonNull ConstraintLayout rootView, @NonNull ShadowView bg,
            @NonNull TextView categorySummary, @NonNull OverallChart chart,
            @NonNull ConstraintLayout container, @NonNull TextView dateRange,
            @NonNull LinearLayout yaxis, @NonNull TextView yaxis1, @NonNull TextView yaxis2,
            @NonNull TextView yaxis3) {
        this.rootView = rootView;
        this.bg = bg;
        this.categorySummary = categorySummary;
        this.chart = chart;
        this.container = container;
        this.dateRange = dateRange;
        this.yaxis = yaxis;
        this.yaxis1 = yaxis1;
        this.yaxis2 = yaxis2;
        this.yaxis3 = yaxis3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbOfflineChartGroupViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the layout root gets no LayoutParams from a container and is left
        // unattached; the caller adds it somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineChartGroupViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the layout root rather than
        // parent, and parent only supplies LayoutParams. Attaching is done by addView below, which
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.jpb_offline_chart_group_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineChartGroupViewBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup, so on a break it names the view that was absent. For
        // example, if chart is absent, bg and category_summary pass, id becomes R.id.chart, and
        // the block exits before date_range is tried.
        missingId: {
            id = R.id.bg;
            ShadowView bg = rootView.findViewById(id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.category_summary;
            TextView categorySummary = rootView.findViewById(id);
            if (categorySummary == null) {
                break missingId;
            }

            id = R.id.chart;
            OverallChart chart = rootView.findViewById(id);
            if (chart == null) {
                break missingId;
            }

            // The root is used as container without a lookup, so a root that is not a
            // ConstraintLayout fails this cast with ClassCastException.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.date_range;
            TextView dateRange = rootView.findViewById(id);
            if (dateRange == null) {
                break missingId;
            }

            id = R.id.yaxis;
            LinearLayout yaxis = rootView.findViewById(id);
            if (yaxis == null) {
                break missingId;
            }

            id = R.id.yaxis_1;
            TextView yaxis1 = rootView.findViewById(id);
            if (yaxis1 == null) {
                break missingId;
            }

            id = R.id.yaxis_2;
            TextView yaxis2 = rootView.findViewById(id);
            if (yaxis2 == null) {
                break missingId;
            }

            id = R.id.yaxis_3;
            TextView yaxis3 = rootView.findViewById(id);
            if (yaxis3 == null) {
                break missingId;
            }

            return new JpbOfflineChartGroupViewBinding((ConstraintLayout) rootView, bg,
                    categorySummary, chart, container, dateRange, yaxis, yaxis1, yaxis2, yaxis3);
        }
        // Reached only through a break, so no partial binding is ever returned. getResourceName
        // gives the package-qualified name, so in the example above the message ends in id/chart.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
