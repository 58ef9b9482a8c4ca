/*
 * Wraps one checkable text in a padded linear layout; render checks it while the user is not
 * expired and unchecks it once expired.
 */
package com.vallenix.android.servant.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckedTextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.constant.UIConst;

public class HomeQuickView extends FbLinearLayout {
    @ViewId(R.id.text_quick)
    private CheckedTextView quickView;

    public HomeQuickView(Context context) {
        super(context);
    }

    public HomeQuickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeQuickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        // The layout is attached to this view before injection, so quickView is bound only after
        // that call. Padding is 10 dip on the sides and bottom, with none at the top.
        inflater.inflate(R.layout.view_home_quick, this, true);
        int padding = UIConst.PADDING_10DIP;
        setPadding(
                padding, 0,
                padding, padding
        );
        Injector.inject(this, this);
    }

    public void render(boolean expired) {
        quickView.setChecked(!expired);
    }
}
