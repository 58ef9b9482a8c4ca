/*
 * Solution section holding plain text in a TextView. bindContent sets the string, and applyTheme
 * reapplies the theme text colour to that view after the base class's theming.
 */
package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SolutionSectionTextView extends SolutionSectionView<TextView, String> {
    public SolutionSectionTextView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
    }

    public SolutionSectionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolutionSectionTextView(Context context) {
        super(context);
    }

    @Override
    protected void bindContent(TextView contentView, String content) {
        contentView.setText(content);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // contentView is the base class's inflated content, so this needs the content layout to be
        // inflated first.
        getThemePlugin().applyTextColor(contentView, 2131100304);
    }

    @Override
    protected int getContentLayoutId() {
        return 2131494387;
    }
}
