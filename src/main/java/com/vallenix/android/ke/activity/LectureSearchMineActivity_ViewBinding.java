/*
 * Butter Knife binding for LectureSearchMineActivity. The constructor looks up each annotated view
 * by id in the given root and assigns it to the activity's field, so those fields can only be used
 * once this has run.
 */
package com.vallenix.android.ke.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.SearchBar;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.ui.container.HotSearchWordsFlowLayout;

import butterknife.internal.Utils;

public class LectureSearchMineActivity_ViewBinding implements Unbinder {

    private LectureSearchMineActivity target;

    public LectureSearchMineActivity_ViewBinding(LectureSearchMineActivity target, View source) {
        this.target = target;

        // Each lookup needs the view to exist with the given type; the quoted text names the field
        // in the error raised when it does not.
        target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", SearchBar.class);
        target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'emptyContainer'", LinearLayout.class);
        target.hotSearchContainer = Utils.findRequiredViewAsType(source, R.id.hot_search_container, "field 'hotSearchContainer'", LinearLayout.class);
        target.hotSearchWordsFlowLayout = Utils.findRequiredViewAsType(source, R.id.hot_search_flow_layout, "field 'hotSearchWordsFlowLayout'", HotSearchWordsFlowLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListViewWithLoadMore.class);
    }

    @Override
    public void unbind() {
        // Unbinding only drops the activity reference; the view fields keep their values.
        this.target = null;
    }

}
