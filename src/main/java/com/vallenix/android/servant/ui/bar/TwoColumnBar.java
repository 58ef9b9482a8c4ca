/*
 * Base for bars with a left BarItem and a right view of type RV, both found by id in the layout
 * the subclass names through getLayoutId. During init the layout is inflated and the TwoColumnBar
 * attributes decide whether each side is hidden. A visible left item gets its icon, text and click
 * action from the BarItem attributes and a mode, while a visible right side is handed to the
 * subclass's renderRightView.
 */
package com.vallenix.android.servant.ui.bar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.util.ActivityUtils;

/**
 * 具有左右两列的bar (e.g., 左: home button, 右: title)
 */
public abstract class TwoColumnBar<RV extends View> extends FbRelativeLayout {

    public TwoColumnBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TwoColumnBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoColumnBar(Context context) {
        super(context);
    }

    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Inflating must come first: leftItem and rightView search the inflated children by id.
        inflater.inflate(getLayoutId(), this);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.bar_bg));

        final int MODE_BACK = getResources().getInteger(R.integer.MODE_BACK);

        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.TwoColumnBar, 0, 0);
        boolean hideLeft = a.getBoolean(0, false);
        boolean hideRight = a.getBoolean(1, false);
        // Without the mode attribute the bar acts as a back button.
        final int mode = a.getInt(2, MODE_BACK);
        a.recycle();

        if (hideLeft) {
            UIUtils.hideView(leftItem());
        } else {
            /**
             * 渲染左边的item
             */
            TypedArray itemTypeArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.BarItem, 0, 0);
            Drawable icon = itemTypeArray.getDrawable(0);
            String text = itemTypeArray.getString(1);
            itemTypeArray.recycle();
            renderLeftItem(icon, text, mode);
            leftItem().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click assumes the bar was created with an Activity context; any other
                    // context fails this cast.
                    Activity activity = (Activity) getContext();
                    if (mode == MODE_BACK) {
                        activity.onBackPressed();
                    } else
                    {
                        // Any mode other than MODE_BACK goes home, then sets a fade-in transition
                        // on the activity returned by FbApplication's getCurrentActivity.
                        ActivityUtils.toHome(activity);
                        FbApplication.getInstance().getCurrentActivity().overridePendingTransition(android.R.anim.fade_in, R.anim.activity_out);
                    }
                }
            });
        }

        if (hideRight) {
            UIUtils.hideView(rightView());
        } else {
            renderRightView(attrs);
        }

    }

    abstract protected int getLayoutId();

    /**
     * Fills in only missing values, chosen by mode: with mode equal to MODE_BACK and neither icon
     * nor text given, the item shows item_back and the back string; a non-back mode with only text
     * given keeps that text and takes the item_home icon.
     */
    protected void renderLeftItem(Drawable icon, String text, int mode) {
        final Resources resources = getResources();
        final int MODE_BACK = resources.getInteger(R.integer.MODE_BACK);
        if (icon == null) {
            if (mode == MODE_BACK) {
                icon = resources.getDrawable(R.drawable.item_back);
            } else
            {
                icon = resources.getDrawable(R.drawable.item_home);
            }

        }

        if (text == null) {
            if (mode == MODE_BACK) {
                text = resources.getString(R.string.back);
            } else
            {
                text = resources.getString(R.string.home);
            }
        }
        leftItem().render(icon, text);
    }

    abstract protected void renderRightView(AttributeSet attrs);

    protected BarItem leftItem() {
        return (BarItem) findViewById(R.id.left_item);
    }

    /**
     * Unchecked cast: if right_view in the layout is not an RV, the error surfaces where the
     * caller uses the result as its concrete type.
     */
    @SuppressWarnings("unchecked")
    protected RV rightView() {
        return (RV) findViewById(R.id.right_view);
    }
}
