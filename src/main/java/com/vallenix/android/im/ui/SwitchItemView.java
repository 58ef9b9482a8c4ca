package com.vallenix.android.im.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/** A settings row with a name and a switch; the listener hears each change the user makes. */
public class SwitchItemView extends LinearLayout {

    public interface CheckListener {
        void onCheckChanged(boolean checked);
    }

    private final TextView nameView;
    private final SwitchCompat switchView;
    private CompoundButton.OnCheckedChangeListener changeListener;

    public SwitchItemView(Context context) {
        this(context, null);
    }

    public SwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        nameView = new TextView(context);
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        nameView.setText(a.getText(0));
        a.recycle();
        switchView = new SwitchCompat(context);
        addView(switchView);
    }

    public void setName(CharSequence name) {
        nameView.setText(name);
    }

    public void setChecked(boolean checked) {
        switchView.setOnCheckedChangeListener(null);
        switchView.setChecked(checked);
        switchView.setOnCheckedChangeListener(changeListener);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setCheckListener(CheckListener listener) {
        changeListener = (button, checked) -> listener.onCheckChanged(checked);
        switchView.setOnCheckedChangeListener(changeListener);
    }
}
