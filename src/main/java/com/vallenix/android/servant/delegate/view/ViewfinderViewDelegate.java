/*
 * Abstract base that registers itself as a ViewfinderView's delegate, leaving the interface's
 * methods to subclasses.
 */
package com.vallenix.android.servant.delegate.view;

import com.vallenix.android.servant.scan.ViewfinderView;

public abstract class ViewfinderViewDelegate extends BaseViewDelegate implements ViewfinderView.IViewfinderViewDelegate {
    
    public void delegate(ViewfinderView view) {
        view.setDelegate(this);
    }

}
