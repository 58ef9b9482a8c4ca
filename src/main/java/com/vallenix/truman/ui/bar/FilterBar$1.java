package com.vallenix.truman.ui.bar;

import android.view.View;

import unnamed.BackClickListener;

final class FilterBar$1 implements View.OnClickListener
{
    private FilterBar filterBar;

    FilterBar$1(FilterBar bar)
    {
        this.filterBar = bar;
    }

    public final void onClick(View view)
    {
        // A left tap performs the standard back action, with a fresh listener each time.
        new BackClickListener(this.filterBar.getContext()).onClick(view);
    }
}
