package com.vallenix.android.uni.ui.bar;

import android.view.View;

final class SearchBar$5 implements View.OnClickListener
{
    private SearchBar searchBar;

    SearchBar$5(SearchBar bar)
    {
        this.searchBar = bar;
    }

    public final void onClick(View view)
    {
        // The action button only reports cancel; without a listener a tap does nothing.
        if (this.searchBar.listener != null)
            this.searchBar.listener.onCancel();
    }
}
