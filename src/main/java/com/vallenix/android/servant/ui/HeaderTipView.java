/*
 * A tip strip with one TextView. render sets the tip text, and each theme change recolors the text
 * and the strip's own background.
 */
package com.vallenix.android.servant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;

public class HeaderTipView extends FbLinearLayout {

    @ViewId(R.id.text_tip)
    private TextView tipView;

    public HeaderTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HeaderTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderTipView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // With attachToRoot set to true, the layout's views are added directly under this
        // LinearLayout.
        inflater.inflate(R.layout.view_tip_header, this, true);
        // Binds tipView from the inflated views, so it must follow the inflate call.
        Injector.inject(this, this);
    }

    public void render(String content) {
        tipView.setText(content);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyTextColor(tipView, R.color.text_header_tip);
        // The background goes on this view itself, not on the TextView, so the whole strip is
        // tinted.
        getThemePlugin().applyBackgroundColor(this, R.color.bg_header_tip);
    }
}
