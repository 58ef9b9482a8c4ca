/*
 * Abstract BaseViewDelegate whose subclasses implement ICategoryWithErrorListDelegate.
 * delegate(view) makes this object the CategoryWithErrorListView's delegate through setDelegate.
 */
package com.vallenix.android.servant.delegate.view;

import com.vallenix.android.servant.ui.CategoryWithErrorListView;

public abstract class CategoryWithErrorListDelegate extends BaseViewDelegate implements
        CategoryWithErrorListView.ICategoryWithErrorListDelegate {
    public void delegate(CategoryWithErrorListView view) {
        view.setDelegate(this);
    }
}
