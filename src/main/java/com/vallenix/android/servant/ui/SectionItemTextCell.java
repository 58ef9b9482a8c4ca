/*
 * A section row whose content shows either a value or a hint in its place. The base init reads the
 * XML attributes and calls initView. initView sets the label, the arrow and the divider, and for
 * fullLine it also widens the text container. renderContent stores the last value so that
 * applyTheme can run it again and reapply the matching text color after a theme switch.
 */
package com.vallenix.android.servant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import unnamed.StringUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.constant.UIConst;

/**
 * 文本输入或显示单元格。
 * 
 */
public class SectionItemTextCell extends SectionItemCell {
    private static final int MARGIN = UIConst.MARGIN_EDGE;

    /**
     * Holds the last value passed to renderContent. It is null until then, and renderContent
     * treats null as blank.
     */
    private String content;

    @ViewId(R.id.text_label)
    protected TextView labelView;

    @ViewId(R.id.divider_label)
    protected TextView labelDivider;

    @ViewId(R.id.text_content)
    private TextView contentView;

    @ViewId(R.id.container_text)
    private View textContainer;

    @ViewId(R.id.text_desc)
    private TextView descView;

    @ViewId(R.id.image_arrow)
    private ImageView arrowView;

    @ViewId(R.id.divider_section)
    private View sectionDivider;

    public SectionItemTextCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SectionItemTextCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionItemTextCell(Context context) {
        super(context);
    }

    public void renderLabel(String label) {
        // Also stores the label in the base field, so the field stays in step with what is
        // displayed.
        this.label = label;
        labelView.setText(label);
    }

    public void renderLabelDrawableRight(int drawable) {
        labelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
    }

    public void renderLabelDivider(boolean value) {
        // GONE removes the label divider from the layout, whereas the section divider is only made
        // invisible.
        labelDivider.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    public void renderContent(String contentStr) {
        this.content = contentStr;
        // With blank content, the XML hint is shown in the edit-hint color. If there is no hint
        // either, the view is cleared but keeps the color it had.
        if (StringUtils.isBlank(contentStr)) {
            if (StringUtils.isNotBlank(contentHint)) {
                contentView.setText(contentHint);
                getThemePlugin().applyTextColor(contentView, R.color.text_edit_hint);
            } else {
                contentView.setText("");
            }
        } else {
            contentView.setText(contentStr);
            // Real content uses text_hint as its color, while the hint shown in its place uses
            // text_edit_hint.
            getThemePlugin().applyTextColor(contentView, R.color.text_hint);
        }
    }

    public TextView getLabelView() {
        return labelView;
    }

    public void renderEnterable(boolean enterable) {
        // Only the arrow's visibility changes; the enterable field read from XML is not updated.
        arrowView.setVisibility(enterable ? VISIBLE : GONE);
    }

    public void renderDivider(boolean divider) {
        // Unlike renderEnterable, this stores the flag as well as changing the view.
        this.divider = divider;
        sectionDivider.setVisibility(divider ? View.VISIBLE : View.INVISIBLE);
    }

    public TextView getDescView() {
        return descView;
    }

    @Override
    protected void initView() {
        labelView.setText(label);
        renderEnterable(enterable);
        renderDivider(divider);
        // In a full-line cell, the text container spans the parent's width with MARGIN on the
        // left, top and right, and no bottom margin.
        if (fullLine) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            params.setMargins(MARGIN, MARGIN, MARGIN, 0);
            textContainer.setLayoutParams(params);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_section_item_text_cell;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Runs renderContent again with the saved value, so the color matching either the content
        // or the hint is reapplied.
        renderContent(content);
        getThemePlugin().applyImageResource(arrowView, R.drawable.selector_icon_arrow_right);
    }
}
