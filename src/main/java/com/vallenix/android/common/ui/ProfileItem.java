package com.vallenix.android.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vallenix.android.servant.R;

/**
 * A row of the profile and settings screens: an optional icon, the name, a red notice dot and a
 * "new" mark beside it, the detail text on the right, an arrow, and a divider below. The layout
 * attributes (profileItemName, profileItemDesc, ...) set them up; the code changes them later.
 */
public class ProfileItem extends LinearLayout {

    private ImageView iconView;
    private TextView nameView;
    private View noticeView;
    private TextView newMarkView;
    private TextView descView;
    private ImageView arrowView;
    private View dividerView;

    public ProfileItem(Context context) {
        this(context, null);
    }

    public ProfileItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.common_profile_item, this, true);
        iconView = findViewById(R.id.profile_item_icon);
        nameView = findViewById(R.id.profile_item_name);
        noticeView = findViewById(R.id.profile_item_notice);
        newMarkView = findViewById(R.id.profile_item_new_mark);
        descView = findViewById(R.id.profile_item_desc);
        arrowView = findViewById(R.id.profile_item_arrow);
        dividerView = findViewById(R.id.profile_item_divider);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProfileItem, defStyle, 0);
            int icon = a.getResourceId(R.styleable.ProfileItem_profileItemIcon, 0);
            if (icon != 0) {
                iconView.setImageResource(icon);
                iconView.setVisibility(VISIBLE);
            }
            CharSequence name = a.getText(R.styleable.ProfileItem_profileItemName);
            if (name != null) {
                nameView.setText(name);
            }
            int nameColor = a.getResourceId(R.styleable.ProfileItem_profileItemNameColor, 0);
            if (nameColor != 0) {
                nameView.setTextColor(ContextCompat.getColor(context, nameColor));
            }
            CharSequence desc = a.getText(R.styleable.ProfileItem_profileItemDesc);
            if (desc != null) {
                descView.setText(desc);
            }
            int descIcon = a.getResourceId(R.styleable.ProfileItem_profileItemDescIcon, 0);
            if (descIcon != 0) {
                descView.setCompoundDrawablesWithIntrinsicBounds(descIcon, 0, 0, 0);
            }
            int arrow = a.getResourceId(R.styleable.ProfileItem_profileItemArrow, 0);
            if (arrow != 0) {
                arrowView.setImageResource(arrow);
            }
            arrowView.setVisibility(a.getBoolean(R.styleable.ProfileItem_profileItemArrowVisible, true) ? VISIBLE : GONE);
            setDividerVisible(a.getBoolean(R.styleable.ProfileItem_profileItemDividerVisible, true));
            if (a.getBoolean(R.styleable.ProfileItem_profileItemDividerIndent, false)) {
                ((LayoutParams) dividerView.getLayoutParams()).leftMargin =
                        Math.round(16 * getResources().getDisplayMetrics().density);
            }
            a.recycle();
        }
    }

    public void setName(CharSequence name) {
        nameView.setText(name);
    }

    public void setDesc(CharSequence desc) {
        descView.setText(desc);
    }

    /** The detail text's colour, as a colour resource. */
    public void setDescColor(int colorRes) {
        descView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setDividerVisible(boolean visible) {
        dividerView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The red dot beside the name: something here wants the user's attention. */
    public void showNotice() {
        noticeView.setVisibility(VISIBLE);
    }

    public void hideNotice() {
        noticeView.setVisibility(GONE);
    }

    /** Whether the "new" mark beside the name shows. */
    public boolean hasNewMark() {
        return newMarkView.getVisibility() == VISIBLE;
    }

    public void showNewMark() {
        newMarkView.setVisibility(VISIBLE);
    }

    public void hideNewMark() {
        newMarkView.setVisibility(GONE);
    }
}
