/*
 * Subclasses supply the IWrongQuestionBarDelegate callbacks. delegate(bar) registers this object
 * on the WrongQuestionBar through its setDelegate.
 */
package com.vallenix.android.servant.delegate.view;

import com.vallenix.android.servant.ui.bar.WrongQuestionBar;

public abstract class WrongQuestionBarDelegate extends BaseViewDelegate implements
        WrongQuestionBar.IWrongQuestionBarDelegate {
    public void delegate(WrongQuestionBar bar) {
        bar.setDelegate(this);
    }
}
