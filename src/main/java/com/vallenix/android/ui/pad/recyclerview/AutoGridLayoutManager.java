/*
 * Computes a GridLayoutManager span count from the measured width and applies it through
 * setSpanCount. Settings come from optional suppliers that are given the width in dp. An explicit
 * span-count supplier takes precedence. Otherwise a column-width supplier, together with insets
 * and spacing, decides how many columns fit. applyTo installs the manager on a RecyclerView,
 * onAttachedToWindow records that view so its padded width can be used, and onSizeChanged triggers
 * the recalculation.
 */
package com.vallenix.android.ui.pad.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.DisplayUtils;
import unnamed.ValueSupplier;
import unnamed.ViewHook;
import unnamed.tq;

public class AutoGridLayoutManager extends GridLayoutManager implements ViewHook {
    /**
     * Only one path drives the count: spanCountSupplier wins when non-null, and the other three
     * suppliers are read only when it is null and columnWidthSupplier is set.
     */
    public ValueSupplier<Integer> spanCountSupplier;
    public ValueSupplier<Integer> columnWidthSupplier;
    public ValueSupplier<tq> insetsSupplier;
    public ValueSupplier<Integer> spacingSupplier;
    /**
     * Set in onAttachedToWindow and null until then, in which case updateSpanCount keeps the width
     * it was given.
     */
    public RecyclerView recyclerView;

    public AutoGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.spanCount = spanCount;
    }

    /**
     * Passed as the fallback to the span-count supplier, and used unchanged when neither supplier
     * is set.
     */
    public final int spanCount;

    public final void updateSpanCount(int w, int h) {
        // Both dimensions being zero means there is no real size yet, so the current span count is
        // kept.
        if (w == 0 && h == 0) {
            return;
        }

        int spanCount = this.spanCount, widthDp = DisplayUtils.px2dp(w);
        if (spanCountSupplier != null) {
            spanCount = ValueSupplier.resolve(spanCountSupplier, widthDp, this.spanCount);
        } else if (columnWidthSupplier != null) {
            int columnWidth = ValueSupplier.resolve(columnWidthSupplier, widthDp, w);
            tq insets = ValueSupplier.resolve(insetsSupplier, widthDp, tq.e);
            int spacing = ValueSupplier.resolve(spacingSupplier, widthDp, 0);

            // Prefer the view's own width minus its horizontal padding once it has been measured;
            // a zero width means it has not been.
            if (recyclerView != null && recyclerView.getWidth() != 0) {
                w = recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
            }
            // The insets' a and c values are removed before dividing. Example: content width 1000,
            // spacing 20 and column width 230 give (1000 + 20) / (230 + 20) = 4, because 4 columns
            // plus 3 gaps use 980 and 5 would need 1230.
            w = w - (insets.a + insets.c);
            // number of columns of the given width (with spacing between them) that fit into the content width
            spanCount = (w + spacing) / (columnWidth + spacing);
        }
        // A column wider than the content gives 0 or less, so at least one span is kept.
        spanCount = Math.max(1, spanCount);

        setSpanCount(spanCount);
    }

    public AutoGridLayoutManager setSpanCountSupplier(ValueSupplier<Integer> spanCountSupplier) {
        this.spanCountSupplier = spanCountSupplier;
        return this;
    }

    public AutoGridLayoutManager setInsetsSupplier(ValueSupplier<tq> insetsSupplier) {
        this.insetsSupplier = insetsSupplier;
        return this;
    }

    public AutoGridLayoutManager setColumnWidthSupplier(ValueSupplier<Integer> columnWidthSupplier) {
        this.columnWidthSupplier = columnWidthSupplier;
        return this;
    }

    public AutoGridLayoutManager setSpacingSupplier(ValueSupplier<Integer> spacingSupplier) {
        this.spacingSupplier = spacingSupplier;
        return this;
    }

    @Override
    public void applyTo(View view) {
        // Views that are not a RecyclerView are ignored.
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).setLayoutManager(this);
        }
    }

    @Override
    public void onSizeChanged(View view, int w, int h, int oldw, int oldh) {
        // Recalculates on every size change; the old size is not used.
        updateSpanCount(w, h);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        this.recyclerView = view;
    }

    /**
     * These varargs forms wrap the values with ValueSupplier.of and replace any supplier set
     * earlier.
     */
    public AutoGridLayoutManager setSpanCounts(Integer... vs) {
        setSpanCountSupplier(ValueSupplier.of(vs));
        return this;
    }

    public AutoGridLayoutManager setColumnWidths(Integer... vs) {
        setColumnWidthSupplier(ValueSupplier.of(vs));
        return this;
    }

    public AutoGridLayoutManager setSpacings(Integer... vs) {
        setSpacingSupplier(ValueSupplier.of(vs));
        return this;
    }

    public AutoGridLayoutManager setPaddings(tq... vs) {
        setInsetsSupplier(ValueSupplier.of(vs));
        return this;
    }
}
