/*
 * Restyles the rich input cell for login screens: after the base setup it sets the label divider
 * to three spaces and recolors the input text and hint. It also supplies login divider colors for
 * the unfocused and focused states.
 */
package com.vallenix.android.servant.ui.input;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.servant.R;

public class LoginInputCell extends RichInputCell {

	public LoginInputCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LoginInputCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoginInputCell(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		super.initView();
		
		// Runs after super.initView, so this text replaces whatever the layout gave the divider;
		// the base only changes the divider's visibility.
		labelDivider.setText("   ");
		inputView.setTextColor(getResources().getColor(R.color.login_text_edit));
		inputView.setHintTextColor(getResources().getColor(R.color.login_text_edit_hint));
	}

	@Override
	protected int dividerColorId() {
		return R.color.login_input_divider;
	}

	@Override
	protected int dividerColorFocusedId() {
		return R.color.login_input_divider_focused;
	}
	
}
