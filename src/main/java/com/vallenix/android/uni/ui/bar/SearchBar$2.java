package com.vallenix.android.uni.ui.bar;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.vallenix.android.servant.R;

import unnamed.ToastUtils;

final class SearchBar$2 implements View.OnKeyListener
{
    private SearchBar searchBar;

    SearchBar$2(SearchBar bar)
    {
        this.searchBar = bar;
    }

    /**
     * Handles only the key release (ACTION_UP) of SEARCH (84) or ENTER (66), and consumes both. An
     * empty trimmed query shows a toast; otherwise the keyboard is hidden only when a listener is
     * set.
     */
    public final boolean onKey(View view, int keyCode, KeyEvent event)
    {
        boolean result = false;
        if (event.getAction() == 1)
        {
            if ((keyCode == 84) || (keyCode == 66))
            {
                result = true;
                if (TextUtils.isEmpty(this.searchBar.getSearchContent()))
                    ToastUtils.show(R.string.tip_empty_search_keyword);
                else if (this.searchBar.listener != null) {
                    ((InputMethodManager)this.searchBar.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.searchBar.searchInput.getWindowToken(), 0);
                    this.searchBar.listener.onSearch(this.searchBar.getSearchContent());
                }
            }
        }
        return result;
    }
}
