/*
 * Abstract ISolutionViewDelegate implementation. delegate(view) installs this instance on the
 * SolutionView through setDelegate.
 */
package com.vallenix.android.servant.delegate.view;

import com.vallenix.android.servant.ui.question.SolutionView;

public abstract class SolutionViewDelegate extends BaseViewDelegate implements SolutionView.ISolutionViewDelegate {
    public void delegate(SolutionView view) {
        view.setDelegate(this);
    }
}
