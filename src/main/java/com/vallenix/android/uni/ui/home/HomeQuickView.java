/*
 * Shows a single checked-text entry for the home screen by inflating its own layout into itself
 * and then binding the one CheckedTextView. The view is built through the FbLinearLayout
 * constructors and set up in initView, where the layout must be inflated before ButterKnife.bind
 * so the bound id exists under this view.
 */
package com.vallenix.android.uni.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.uni.R;

import unnamed.Defaults;

public class HomeQuickView extends FbLinearLayout {
    private static final int defaultValue = Defaults.VALUE;

    /**
     * Filled with the view whose id is R.id.text_quick by HomeQuickView_ViewBinding, and set back
     * to null by its unbind.
     */
    @BindView
    CheckedTextView quickView;

    public HomeQuickView(Context context) {
        super(context);
    }

    public HomeQuickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeQuickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        // Passing true for attachToRoot adds the inflated children under this layout, which is
        // where the next line's binding searches for them.
        inflater.inflate(R.layout.portal_view_home_quick, this, true);
        ButterKnife.bind(this, this);
    }

}
