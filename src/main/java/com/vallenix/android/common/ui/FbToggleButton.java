package com.vallenix.android.common.ui;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * A button that is checked or not, flipping on each click; its text stays the one set, and the
 * change is told to an {@link OnCheckedChangeListener} with this button.
 */
public class FbToggleButton extends CompoundButton {

    public FbToggleButton(Context context) {
        super(context);
    }

    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener == null ? null
                : (CompoundButton.OnCheckedChangeListener) (button, isChecked) -> listener.onCheckedChanged(this, isChecked));
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(FbToggleButton buttonView, boolean isChecked);
    }
}
