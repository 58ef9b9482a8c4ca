package com.vallenix.android.ke.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.SearchBar;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.ui.container.HotSearchWordsFlowLayout;

import unnamed.ViewFinder;

public class LectureSearchMineActivity_ViewBinding implements Unbinder {

    private LectureSearchMineActivity target;

    public LectureSearchMineActivity_ViewBinding(LectureSearchMineActivity target, View source) {
        this.target = target;

        target.searchBar = ViewFinder.findRequiredView(source, R.id.search_bar, "field 'searchBar'", SearchBar.class);
        target.emptyContainer = ViewFinder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'", LinearLayout.class);
        target.hotSearchContainer = ViewFinder.findRequiredView(source, R.id.hot_search_container, "field 'hotSearchContainer'", LinearLayout.class);
        target.hotSearchWordsFlowLayout = ViewFinder.findRequiredView(source, R.id.hot_search_flow_layout, "field 'hotSearchWordsFlowLayout'", HotSearchWordsFlowLayout.class);
        target.listView = ViewFinder.findRequiredView(source, R.id.list_view, "field 'listView'", ListViewWithLoadMore.class);
    }

    @Override
    public void unbind() {
        // Only the target reference is dropped; the view fields on the activity stay assigned.
        this.target = null;
    }

}
