/*
 * Abstract IProductGridDelegate implementation. delegate(view) registers this instance on the
 * ProductGrid through setDelegate.
 */
package com.vallenix.android.servant.delegate.view;

import com.vallenix.android.servant.ui.ProductGrid;

public abstract class ProductGridDelegate extends BaseViewDelegate implements ProductGrid.IProductGridDelegate {
    public void delegate(ProductGrid view) {
        view.setDelegate(this);
    }
}
