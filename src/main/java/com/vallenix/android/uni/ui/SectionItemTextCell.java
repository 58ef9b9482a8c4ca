/*
 * A section row built on SectionItemCell, with a label, content, description, arrow and divider.
 * getLayoutId names the layout to use. updateView copies the inherited label, arrowVisible,
 * sectionDividerVisible and withMargin values onto the bound views. Getters expose the label and
 * description views so callers can set them directly.
 */
package com.vallenix.android.uni.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.uni.R;

import unnamed.DimensUtils;

public class SectionItemTextCell extends SectionItemCell {
	@BindView
	protected TextView labelView;
	@BindView
	protected TextView labelDivider;
	@BindView
	TextView contentView;
	@BindView
	TextView descView;
	@BindView
	ImageView arrowView;
	@BindView
	View textContainer;
	@BindView
	View sectionDivider;

	private static final int padding = DimensUtils.margin;

	public SectionItemTextCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SectionItemTextCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SectionItemTextCell(Context context) {
		super(context);
	}

	public TextView getLabelView() {
		return labelView;
	}

	@Override
	protected void updateView() {
		labelView.setText(label);
		setArrowVisible(arrowVisible);
		setSectionDividerVisible(sectionDividerVisible);

		// The margin params are applied only when withMargin is true; nothing here undoes them if
		// withMargin is later false.
		if(withMargin){
			LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			// The margin is DimensUtils.margin on the left, top and right, with none at the
			// bottom.
			layoutParams.setMargins(padding,padding,padding,0);
			textContainer.setLayoutParams(layoutParams);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_section_item_text_cell;
	}

	public void setArrowVisible(boolean visible) {
		// GONE is used, so a hidden arrow takes no space in the layout.
		arrowView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Unlike setArrowVisible, this also stores the flag, so the next updateView keeps it. Hiding
	 * uses INVISIBLE, so the divider still holds its space.
	 */
	public void setSectionDividerVisible(boolean visible) {
		sectionDividerVisible = visible;
		sectionDivider.setVisibility(sectionDividerVisible ? View.VISIBLE : View.INVISIBLE);
	}

	public TextView getDescView() {
		return descView;
	}
}
