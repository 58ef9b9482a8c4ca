/*
 * Base for profile rows made of an icon and a label; each subclass supplies a layout id whose
 * layout must contain views with ids block_icon and block_label. readAttributes stores the label
 * text and icon resource taken from the BlockItem styleable. inflateLayout inflates the subclass
 * layout and binds the two views, applying whatever values have been stored by then. The setters
 * update both the stored value and the view.
 */
package com.vallenix.android.uni.ui.profile;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.uni.R;

import unnamed.StringUtils;

public abstract class BlockItem extends FbRelativeLayout {
    private ImageView iconView;
    private TextView labelView;

    private String labelText;
    private int iconResId;

    public BlockItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BlockItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlockItem(Context context) {
        super(context);
    }

    @Override
    public void inflateLayout(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.inflateLayout(context, inflater, attrs);
        // Attaching to this layout makes the subclass views children of this item, so findViewById
        // in bindViews can reach them.
        inflater.inflate(getLayoutId(), this, true);
        bindViews();
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
        super.readAttributes(attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BlockItem, 0, 0);
        // Index 1 of the obtained array is read as the label string resource and index 0 as the
        // icon; 0 means the attribute is absent, which leaves the label empty.
        int labelResId = typedArray.getResourceId(1, 0);
        labelText = "";
        if (labelResId != 0) {
            labelText = getResources().getString(labelResId);
        }
        iconResId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
    }

    protected void bindViews() {
        iconView = (ImageView)findViewById(R.id.block_icon);
        labelView = (TextView)findViewById(R.id.block_label);

        // An empty label or a zero icon leaves whatever the inflated layout already shows.
        if (!StringUtils.isEmpty(labelText)) {
            labelView.setText(labelText);
        }
        if (iconResId != 0) {
            iconView.setImageResource(iconResId);
        }
    }

    protected abstract int getLayoutId();

    /**
     * Must be called after inflation, since iconView and labelView stay null until bindViews runs;
     * the same holds for both setBlockLabel overloads.
     */
    public void setBlockIcon(int resId) {
        iconResId = resId;
        iconView.setImageResource(resId);
    }

    public void setBlockLabel(String label) {
        labelText = label;
        labelView.setText(label);
    }

    public void setBlockLabel(int resId) {
        labelText = getResources().getString(resId);
        labelView.setText(labelText);
    }
}
