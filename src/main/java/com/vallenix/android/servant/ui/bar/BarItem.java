/*
 * Vertical icon-and-label item that supports a checked state. init inflates the item layout into
 * itself and reads an icon, text, an enabled flag and icon padding from the BarItem styleable. It
 * then wires clicks so a tap on the whole item is passed on toward the icon, and the icon's
 * handler calls the listener stored by setOnClickListener. Checked and enabled states are added in
 * onCreateDrawableState and pushed down to the icon, whose state is duplicated from this item.
 */
package com.vallenix.android.servant.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;

public class BarItem extends FbLinearLayout implements Checkable {

    private boolean mChecked = false;

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };
    private static final int[] ENABLE_STATE_SET = {
            android.R.attr.state_enabled
    };

    /**
     * Listener supplied by callers; the setOnClickListener override stores it here instead of
     * registering it on the view, and only the icon click handler calls it.
     */
    private OnClickListener listener;

    public BarItem(Context context) {
        super(context);
    }

    public BarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        super.init(context, layoutInflater, attrs);

        layoutInflater.inflate(R.layout.view_bar_item, this);

        setOrientation(LinearLayout.VERTICAL);

        UIUtils.setTextSizeById(textView(), R.dimen.text_small);

        // Makes the icon take its drawable state from this item, so its drawable can follow the
        // checked and enabled states computed in onCreateDrawableState.
        iconView().setDuplicateParentStateEnabled(true);

        // 取得属性
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.BarItem, 0, 0);

        Drawable icon = a.getDrawable(0);
        String text = a.getString(1);
        // Defaults to true when the attribute is absent; when false, no click handlers are
        // installed and a listener set later is never called.
        boolean enabled = a.getBoolean(2, true);
        int iconPadding = a.getDimensionPixelSize(3, 0);
        a.recycle();

        // 填充icon的padding
        if (iconPadding != 0) {
            iconView().setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        }

        // 封装点击事件
        if (enabled) {

            iconView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isEnabled is checked at click time, so setEnabled(false) silences the
                    // listener without removing it.
                    if (listener != null && isEnabled()) {
                        listener.onClick(v);
                    }
                }
            });

            // 完整的 BarItem 可一个统一的触摸点击响应
            super.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on the item hands the icon view to UIUtils.clickView; this
                    // handler is set through super.setOnClickListener because this class's
                    // override only stores a listener.
                    UIUtils.clickView(iconView());
                }
            });
        }

        render(icon, text);
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        refreshDrawableState();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        refreshDrawableState();
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        // The icon is refreshed as well, so it picks up a new checked or enabled state straight
        // away.
        iconView().refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState;
        // The extra slots requested match the number of states merged afterwards: enabled and
        // checked reserve 2, either one alone reserves 1, and neither reserves none.
        // mergeDrawableStates writes into those reserved slots.
        if (isEnabled() && isChecked()) {
            drawableState = super.onCreateDrawableState(extraSpace + 2);
            mergeDrawableStates(drawableState, ENABLE_STATE_SET);
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        } else if(isEnabled()){
            drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, ENABLE_STATE_SET);
        } else if(isChecked()){
            drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        } else {
            drawableState = super.onCreateDrawableState(extraSpace);
        }
        return drawableState;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        listener = l;
    }

    // ---------- helper ----------

    public void render(Drawable icon, String text) {

        iconView().setImageDrawable(icon);
        textView().setText(text);
    }


    private ImageView iconView() {
        return (ImageView) findViewById(R.id.image);
    }

    private TextView textView() {
        return (TextView) findViewById(R.id.text);
    }

}
