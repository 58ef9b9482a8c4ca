/*
 * Abstract ICSKGridViewDelegate implementation. delegate(view) hands this instance to the
 * CSKGridView through its setDelegate method.
 */
package com.vallenix.android.servant.delegate.view;

import com.vallenix.android.servant.ui.report.CSKGridView;

public abstract class CskGridViewDelegate extends BaseViewDelegate implements CSKGridView.ICSKGridViewDelegate {
    public void delegate(CSKGridView view) {
        view.setDelegate(this);
    }
}
