/*
 * Binds R.layout.jpb_offline_detail_score_chart_item to its root and six children found by id.
 * Either inflate method builds the view tree and passes the root to bind. bind checks each child
 * in a fixed order and constructs the instance only when all are present. Three of the children,
 * column, columnBg and columnSelected, are held as plain View, so any view type under those ids is
 * accepted.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.jingpinban.R;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineDetailScoreChartItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Typed as View, so bind accepts any view under R.id.column.
     */
    @NonNull
    public final View column;

    @NonNull
    public final View columnBg;

    @NonNull
    public final View columnSelected;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView selectPop;

    /**
     * This must be an android.widget.Space. A view of another type under R.id.space makes bind
     * throw ClassCastException, not a missing-view error.
     */
    @NonNull
    public final Space space;

    /**
     * Stores the references without checking them; bind supplies only non-null views of the
     * declared types.
     */
    public JpbOfflineDetailScoreChartItemBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull View column,
            @NonNull View columnBg,
            @NonNull View columnSelected,
            @NonNull TextView dateText,
            @NonNull TextView selectPop,
            @NonNull Space space
    ) {
        this.rootLayout = rootLayout;
        this.column = column;
        this.columnBg = columnBg;
        this.columnSelected = columnSelected;
        this.dateText = dateText;
        this.selectPop = selectPop;
        this.space = space;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static JpbOfflineDetailScoreChartItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineDetailScoreChartItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jpb_offline_detail_score_chart_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineDetailScoreChartItemBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // A failed lookup breaks out here with id still set to that view's id, so the throw below
        // can name it.
        missingId: {
            id = R.id.column;
            View column = rootView.findViewById(id);
            if (column == null) {
                break missingId;
            }

            id = R.id.column_bg;
            View columnBg = rootView.findViewById(id);
            if (columnBg == null) {
                break missingId;
            }

            id = R.id.column_selected;
            View columnSelected = rootView.findViewById(id);
            if (columnSelected == null) {
                break missingId;
            }

            id = R.id.date_text;
            // The generic lookup casts to TextView; a view of another type throws
            // ClassCastException rather than the missing-view error.
            TextView dateText = rootView.findViewById(id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.select_pop;
            TextView selectPop = rootView.findViewById(id);
            if (selectPop == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = rootView.findViewById(id);
            if (space == null) {
                break missingId;
            }

            // The cast requires rootView to be a ConstraintLayout.
            return new JpbOfflineDetailScoreChartItemBinding((ConstraintLayout) rootView, column,
                    columnBg, columnSelected, dateText, selectPop, space);
        }
        // getResourceName throws Resources.NotFoundException if these resources do not know the
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
