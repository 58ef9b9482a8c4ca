package com.vallenix.android.uni.ui.bar;

import android.text.Editable;
import android.text.TextWatcher;

/** Typing shows the delete button while there is text and hides it when the input is empty. */
final class SearchBar$3 implements TextWatcher {
    private SearchBar searchBar;

    SearchBar$3(SearchBar bar) {
        this.searchBar = bar;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable s) {
        this.searchBar.updateDeleteVisibility();
    }
}
