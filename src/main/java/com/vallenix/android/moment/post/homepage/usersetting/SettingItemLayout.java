/*
 * Shows one settings row: the constructor inflates the row layout into this ConstraintLayout and
 * copies the profileName attribute from the XML tag into its title TextView.
 */
package com.vallenix.android.moment.post.homepage.usersetting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.R;

public class SettingItemLayout extends ConstraintLayout {

    private TextView titleView;

    public SettingItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.moment_user_setting_item_layout, this, true);

        // A missing attribute yields null and leaves the title empty; the pooled TypedArray is
        // recycled as soon as its single value has been read.
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ProfileItem, 0, 0);
        final String itemName = typedArray.getString(R.styleable.ProfileItem_profileName);
        typedArray.recycle();

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(itemName);
    }
}
