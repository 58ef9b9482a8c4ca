/*
 * A labeled section row with a content area and an action text. The base class inflates the layout
 * from getLayoutId and then calls initView, which here fills the label and divider from the XML
 * attributes. Content is either text or a single left drawable. renderAction enables or disables
 * the action, and applyTheme reads that enabled state back to choose the color again.
 */
package com.vallenix.android.servant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import unnamed.StringUtils;
import com.vallenix.android.servant.R;

/**
 * 带动作的自定义单元格。
 * 
 */
public class SectionItemActionCell extends SectionItemCell {

    @ViewId(R.id.text_content)
    private TextView contentView;

    @ViewId(R.id.text_action)
    private TextView actionView;

    @ViewId(R.id.text_label)
    private TextView labelView;

    @ViewId(R.id.divider_section)
    private View sectionDivider;

    public SectionItemActionCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SectionItemActionCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionItemActionCell(Context context) {
        super(context);
    }

    public void renderContent(String content) {
        // Clears any drawable left by renderContent(int), so text and icon never show together.
        contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Blank content is shown as an empty string instead of as given.
        if (StringUtils.isBlank(content)) {
            contentView.setText("");
        } else {
            contentView.setText(content);
        }
    }

    public void renderContent(int drawable) {
        // Clears the text first so only the drawable appears, at the left.
        contentView.setText("");
        contentView.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
    }

    public void renderAction(String action, boolean clickable) {
        actionView.setText(action);
        // The enabled flag records whether the action is clickable; applyTheme uses it to pick the
        // color after a theme switch.
        actionView.setEnabled(clickable);
        if (clickable) {
            getThemePlugin().applyTextColor(actionView, R.color.text_emph);
        } else {
            getThemePlugin().applyTextColor(actionView, R.color.text_hint);
        }
    }

    public TextView getLabelView() {
        return labelView;
    }

    @Override
    protected void initView() {
        labelView.setText(label);
        // INVISIBLE, unlike GONE, keeps the divider's space in the layout whether or not it is
        // shown.
        sectionDivider.setVisibility(divider ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_section_item_action_cell;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyTextColor(contentView, R.color.text_new);
        // Reapplies the emphasis or hint color according to the state set by renderAction.
        if (actionView.isEnabled()) {
            getThemePlugin().applyTextColor(actionView, R.color.text_emph);
        } else {
            getThemePlugin().applyTextColor(actionView, R.color.text_hint);
        }
    }
}
