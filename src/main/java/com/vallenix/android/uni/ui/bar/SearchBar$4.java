package com.vallenix.android.uni.ui.bar;

import android.view.View;

/** The delete button empties the input (the text watcher then hides the button). */
final class SearchBar$4 implements View.OnClickListener {
    private SearchBar searchBar;

    SearchBar$4(SearchBar bar) {
        this.searchBar = bar;
    }

    public final void onClick(View view) {
        this.searchBar.searchInput.setText("");
    }
}
