/*
 * Looks up the refresh layout and the list by id in the source view and assigns them to the
 * fragment's fields. The typed lookups throw if an id is missing or the view has another class.
 * unbind clears both fields, and a second call throws.
 */
package com.vallenix.android.moment.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class RecommendFragment_ViewBinding implements Unbinder {

    private RecommendFragment target;

    @UiThread
    public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_container, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is nulled first, so any later unbind sees null and throws.
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
    }

}
