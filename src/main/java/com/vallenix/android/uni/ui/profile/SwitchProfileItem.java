package com.vallenix.android.uni.ui.profile;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.uni.R;

/**
 * A profile row with a switch: its name (the profileItemName attribute) and an on/off switch.
 * A tap flips the switch and tells the listener to sync the change; {@link #setChecked} shows a
 * state that is already known, and the listener hears of a change with nothing to sync.
 */
public class SwitchProfileItem extends FbRelativeLayout {

    public interface CheckListener {
        void onCheckedChanged(boolean checked, boolean shouldSync);
    }

    @BindView
    TextView nameView;
    @BindView
    CheckedTextView switchView;
    @BindView
    View dividerView;

    private CheckListener checkListener;

    public SwitchProfileItem(Context context) {
        super(context);
    }

    public SwitchProfileItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchProfileItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.profile_view_switch_item, this, true);
        ButterKnife.bind(this, this);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProfileItem);
            nameView.setText(a.getText(R.styleable.ProfileItem_profileItemName));
            dividerView.setVisibility(a.getBoolean(R.styleable.ProfileItem_profileItemDividerVisible, true) ? VISIBLE : GONE);
            a.recycle();
        }
        switchView.setOnClickListener(v -> changeChecked(!switchView.isChecked(), true));
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setChecked(boolean checked) {
        if (checked != switchView.isChecked()) {
            changeChecked(checked, false);
        }
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    private void changeChecked(boolean checked, boolean shouldSync) {
        switchView.setChecked(checked);
        if (checkListener != null) {
            checkListener.onCheckedChanged(checked, shouldSync);
        }
    }
}
