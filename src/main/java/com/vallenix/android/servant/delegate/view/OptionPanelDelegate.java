/*
 * Subclasses implement the IOptionPanelDelegate callbacks. delegate(optionPanel) installs this
 * object on the panel through setDelegate.
 */
package com.vallenix.android.servant.delegate.view;

import com.vallenix.android.servant.ui.question.OptionPanel;

public abstract class OptionPanelDelegate extends BaseViewDelegate implements OptionPanel.IOptionPanelDelegate {
    public void delegate(OptionPanel optionPanel) {
        optionPanel.setDelegate(this);
    }
}
