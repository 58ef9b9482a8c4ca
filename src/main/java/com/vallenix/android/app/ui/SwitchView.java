/*
 * An on/off switch built on a checked text view: a click toggles it, and one optional listener
 * hears of each real change. Every path ends in setChecked, whether a click, toggle, switchOn,
 * switchOff or a direct call, and setChecked does nothing when the value is already the requested
 * one.
 */
package com.vallenix.android.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import unnamed.R;

public class SwitchView extends AppCompatCheckedTextView {
    OnSwitchListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Set after the super constructor, so it replaces any background given in the view's
        // attributes.
        setBackgroundResource(R.drawable.switch_blue);

        setOnClickListener(v -> onViewClicked(v));
    }

    private void onViewClicked(View view) {
        toggle();
    }

    public void setSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    @Override
    public void setChecked(boolean checked) {
        // Without this early return, switchOn on a switch that is already on would call the
        // listener again.
        if (checked == isChecked()) {
            return;
        }

        super.setChecked(checked);

        if (listener != null) {
            listener.onSwitch(isChecked());
        }
    }

    /** Turns the switch on (the listener hears of it when that is a change). */
    public void switchOn() {
        setChecked(true);
    }

    /** Turns the switch off (the listener hears of it when that is a change). */
    public void switchOff() {
        setChecked(false);
    }

    public interface OnSwitchListener {
        void onSwitch(boolean isChecked);
    }
}
