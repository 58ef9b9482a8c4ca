/*
 * Binds the six views of the forward conversation list screen into the activity's fields by
 * resource id, and clears them again. The constructor must run with the activity and the view it
 * should search; unbind must run at most once afterwards. Each lookup throws if the id is not
 * found or the view is not of the requested class, so a layout change that drops or retypes one of
 * these views fails at bind time.
 */
package com.vallenix.android.im.forward;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.SearchBar;
import com.vallenix.android.app.ui.titlebar.TitleBar;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class ForwardConversationListActivity_ViewBinding implements Unbinder {
    private ForwardConversationListActivity target;

    /**
     * The quoted strings only name the field in the error message that Butter Knife raises when a
     * lookup fails.
     */
    public ForwardConversationListActivity_ViewBinding(ForwardConversationListActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", SearchBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
        target.forwardContainer = Utils.findRequiredViewAsType(source, R.id.forward_container, "field 'forwardContainer'", ViewGroup.class);
        target.forwardView = Utils.findRequiredViewAsType(source, R.id.forward, "field 'forwardView'", TextView.class);
    }

    @Override
    public void unbind() {
        ForwardConversationListActivity target = this.target;
        // The stored target is cleared before the fields, so a second call to unbind throws here
        // rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.searchBar = null;
        target.recyclerView = null;
        target.emptyView = null;
        target.forwardContainer = null;
        target.forwardView = null;
    }
}
