/*
 * Binds the four view fields of LectureSearchActivity by id from the root view in its constructor
 * and clears them in unbind. Utils.findRequiredViewAsType throws if a view is missing or has the
 * wrong type, and uses the field description in its message.
 */
package com.vallenix.android.ke.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.SearchBar;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.ui.container.HotSearchWordsFlowLayout;

import butterknife.internal.Utils;

public class LectureSearchActivity_ViewBinding implements Unbinder {
    private LectureSearchActivity target;

    public LectureSearchActivity_ViewBinding(LectureSearchActivity target, View source) {
        this.target = target;

        target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", SearchBar.class);
        target.hotSearchContainer = Utils.findRequiredViewAsType(source, R.id.hot_search_container, "field 'hotSearchContainer'", LinearLayout.class);
        target.hotSearchWordsFlowLayout = Utils.findRequiredViewAsType(source, R.id.hot_search_flow_layout, "field 'hotSearchWordsFlowLayout'", HotSearchWordsFlowLayout.class);
        target.listViewContainer = Utils.findRequiredViewAsType(source, R.id.list_view_container, "field 'listViewContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        LectureSearchActivity target = this.target;
        // A second unbind fails, because target is set to null before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchBar = null;
        target.hotSearchContainer = null;
        target.hotSearchWordsFlowLayout = null;
        target.listViewContainer = null;
    }

}
