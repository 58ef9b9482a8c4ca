/*
 * Lays out a horizontal, non-reversed list whose item widths are computed from the RecyclerView's
 * content width, not from the items' own sizes. As a ViewHook it installs itself on a RecyclerView
 * and scrolls back to the first position on resetScroll. Before each child is measured,
 * applyItemWidth reads values for that adapter position from four ValueSupplier fields: side
 * insets, span count, gap and leading gap. It falls back to zero insets, one span and zero gaps
 * when no value is supplied. The setters return this for chaining, and the Integer or Insets
 * varargs forms wrap the arrays with ValueSupplier.of.
 */
package com.vallenix.android.ui.pad.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.Insets;
import unnamed.ValueSupplier;
import unnamed.ViewHook;
import unnamed.ViewPositions;

public class AutoBannerListLayoutManager extends LinearLayoutManager implements ViewHook {
    /**
     * Only left and right are used; both are subtracted from the parent's content width.
     */
    public ValueSupplier<Insets> itemWeights;
    /**
     * How many items share the width once there are more items than this.
     */
    public ValueSupplier<Integer> spanCounts;
    public ValueSupplier<Integer> itemGaps;
    /**
     * Space held back from the width only when items overflow the span count.
     */
    public ValueSupplier<Integer> leadingGaps;

    public AutoBannerListLayoutManager(Context context) {
        super(context, LinearLayoutManager.HORIZONTAL, false);
    }

    public AutoBannerListLayoutManager setLeadingGapValues(Integer... values) {
        return setLeadingGaps(ValueSupplier.of(values));
    }

    public AutoBannerListLayoutManager setLeadingGaps(ValueSupplier<Integer> leadingGaps) {
        this.leadingGaps = leadingGaps;
        return this;
    }

    public AutoBannerListLayoutManager setItemWeightValues(Insets... values) {
        return setItemWeights(ValueSupplier.of(values));
    }

    public AutoBannerListLayoutManager setItemWeights(ValueSupplier<Insets> itemWeights) {
        this.itemWeights = itemWeights;
        return this;
    }

    public AutoBannerListLayoutManager setSpanCountValues(Integer... values) {
        return setSpanCounts(ValueSupplier.of(values));
    }

    public AutoBannerListLayoutManager setSpanCounts(ValueSupplier<Integer> spanCounts) {
        this.spanCounts = spanCounts;
        return this;
    }

    public AutoBannerListLayoutManager setItemGapValues(Integer... values) {
        return setItemGaps(ValueSupplier.of(values));
    }

    public AutoBannerListLayoutManager setItemGaps(ValueSupplier<Integer> itemGaps) {
        this.itemGaps = itemGaps;
        return this;
    }

    @Override
    public void attachTo(View view) {
        // Views that are not a RecyclerView are ignored.
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).setLayoutManager(this);
        }
    }

    @Override
    public void measureChild(@NonNull View child, int widthUsed, int heightUsed) {
        // The width goes into the layout params before super measures, so measurement uses it.
        applyItemWidth(child);

        super.measureChild(child, widthUsed, heightUsed);
    }

    @Override
    public void measureChildWithMargins(@NonNull View child, int widthUsed, int heightUsed) {
        applyItemWidth(child);

        super.measureChildWithMargins(child, widthUsed, heightUsed);
    }

    // Sizes the child so that up to spanCount items, separated by gaps, fill the parent's content width.
    public final void applyItemWidth(View child) {
        // A child without a ViewGroup parent keeps its current width.
        if (!(child.getParent() instanceof ViewGroup)) {
            return;
        }

        ViewGroup parent = (ViewGroup) child.getParent();
        int position = ViewPositions.positionOf(child);
        // Content width excludes the parent's horizontal padding.
        int parentWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        Insets weight = ValueSupplier.valueAt(itemWeights, position, Insets.ZERO);
        int occupiedWidth = parentWidth - weight.left - weight.right;
        int itemCount = getItemCount();
        int spanCount = ValueSupplier.valueAt(spanCounts, position, 1);
        int gap = ValueSupplier.valueAt(itemGaps, position, 0);
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();

        // Few items split the whole width. With content 1000, gap 20 and 2 items against a span of
        // 3: (1000+20)/2-20 = 490, and 490+20+490 fills 1000. With 5 items, span 3 and leading gap
        // 40: (1000-40+20)/3-20 = 306. The integer division can leave a few pixels unused.
        if (itemCount <= spanCount) {
            layoutParams.width = (occupiedWidth + gap) / itemCount - gap;
        } else {
            int leadingGap = ValueSupplier.valueAt(leadingGaps, position, 0);
            layoutParams.width = (occupiedWidth - leadingGap + gap) / spanCount - gap;
        }
    }

    @Override
    public void resetScroll(View view, int width, int height, int gravity, int layoutDirection) {
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).scrollToPosition(0);
        }
    }
}
