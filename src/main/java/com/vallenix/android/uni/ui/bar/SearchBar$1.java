package com.vallenix.android.uni.ui.bar;

import android.view.View;

/** The search input's focus: the delete button follows the text whenever the input is focused. */
final class SearchBar$1 implements View.OnFocusChangeListener {
    private SearchBar searchBar;

    SearchBar$1(SearchBar bar) {
        this.searchBar = bar;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.searchBar.updateDeleteVisibility();
        }
    }
}
