/*
 * A one-line text row that can be checked, and it shows a blue check icon at its right end while
 * checked. init inflates the layout and binds profileItemView, so setItem and setName work only
 * after init has run. The checked flag decides the icon: setChecked redraws the icon when the flag
 * changes, and applyTheme redraws it after recolouring the text, so a theme change keeps the
 * current state.
 */
package com.vallenix.android.module.course.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;

import unnamed.ProfileOption;
import unnamed.R;

public class ProfileSelectItem extends FbLinearLayout implements Checkable {
    @BindView
    protected TextView profileItemView;

    private boolean checked;

    public ProfileSelectItem(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.adapter_profile_select, this, true);
        ButterKnife.bind(this);
    }

    public void setItem(ProfileOption option) {
        profileItemView.setText(option.getDesc());
    }

    public void setName(String name) {
        profileItemView.setText(name);
    }

    private void updateCheckIcon(boolean checked) {
        // A resource id of 0 means no drawable, so an unchecked row shows no icon on any side.
        profileItemView.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, checked ? R.drawable.checked_blue : 0, 0);
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same state again returns early and skips the redraw.
        if(this.checked == checked) {
            return;
        }
        this.checked = checked;
        updateCheckIcon(this.checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyTextColor(profileItemView, R.color.text_content);
        updateCheckIcon(this.checked);
    }
}
