/*
 * Wires the list fragment to its layout: the constructor finds the RecyclerView and the two
 * clickable views by id and routes taps on tv_buy_more and container_root to the fragment's two
 * handlers. unbind() clears the field and both listeners.
 */
package com.vallenix.android.gwy.mkjxk.analysis;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class JamAnalysisListFragment_ViewBinding implements Unbinder {
    private JamAnalysisListFragment target;

    /**
     * Kept so unbind() can detach the click listeners it installed.
     */
    private View viewTvBuyMore;
    private View viewContainerRoot;

    public JamAnalysisListFragment_ViewBinding(final JamAnalysisListFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_buy_more, "method 'onTvBuyMoreClicked'");
        viewTvBuyMore = view;
        // The click reaches the fragment through DebouncingOnClickListener.doClick, not a plain
        // OnClickListener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvBuyMoreClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.container_root, "method 'onContainerRootClicked'");
        viewContainerRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContainerRootClicked();
            }
        });
    }

    @Override
    public void unbind() {
        JamAnalysisListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        // Both anonymous listeners capture target, so they are removed to stop the views from
        // keeping the fragment reachable; calling unbind() a second time throws instead.
        viewTvBuyMore.setOnClickListener(null);
        viewTvBuyMore = null;
        viewContainerRoot.setOnClickListener(null);
        viewContainerRoot = null;
    }
}
