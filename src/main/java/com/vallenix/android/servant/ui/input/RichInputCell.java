/*
 * Builds a one-line input field with an optional label, hint and description, configured from XML
 * attributes. init inflates the layout, injects the annotated views and reads the attributes into
 * fields, then runs initView and initControls in that order. Both steps need the injected views,
 * and initView also needs the attributes. Subclasses change the look by overriding initView,
 * getLayoutId or the two divider color hooks, which initView, the focus listener and applyTheme
 * read.
 */
package com.vallenix.android.servant.ui.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import unnamed.StringUtils;
import com.vallenix.android.servant.R;

/**
 * @description 富内容的输入行，有以下的特性
 *  有label，可选
 *  有hint，可选
 *  支持类型，账号（邮箱），密码，手机号，昵称，验证码，文本
 *  
 */
public class RichInputCell extends FbLinearLayout {
	
	/** 邮箱 */
	public static final String TYPE_ACCOUNT = "account";
	/** 密码 */
	public static final String TYPE_PASSWORD = "password";
	/** 手机号 */
	public static final String TYPE_PHONE = "phone";
	/** 昵称 */
	public static final String TYPE_NICK = "nick";
	/** 验证码 */
	public static final String TYPE_VERICODE = "vericode";
	/** 一般文本 */
	public static final String TYPE_TEXT = "text";
	
	@ViewId(R.id.text_label)
	protected TextView labelView;
	@ViewId(R.id.text_input)
	protected EditText inputView;
	@ViewId(R.id.text_desc)
	protected TextView descView;
	@ViewId(R.id.divider_label)
	protected TextView labelDivider;
	@ViewId(R.id.divider_section)
	protected View sectionDivider;
	
	/**
	 * Attribute values copied from XML in init; each may be null, or 0 for labelBg, when the
	 * attribute is absent.
	 */
	protected String label;
	protected int labelBg;
	protected String inputHint;
	protected String inputType;
	protected String desc;

	public RichInputCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RichInputCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RichInputCell(Context context) {
		super(context);
	}
	
	protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
		super.init(context, inflater, attrs);
		// Attaches the layout to this view; Injector then fills the @ViewId fields, which are null
		// until this runs.
		inflater.inflate(getLayoutId(), this, true);
		Injector.inject(this, this);
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RichInputCell, 0, 0);
		// Read by name: the styleable is shared with uni's RichInputCell, whose attributes sit between.
		label = typedArray.getString(R.styleable.RichInputCell_cellLabel);
		labelBg = typedArray.getResourceId(R.styleable.RichInputCell_cellLabelBg, 0);
		inputHint = typedArray.getString(R.styleable.RichInputCell_cellInputHint);
		inputType = typedArray.getString(R.styleable.RichInputCell_cellInputType);
		desc = typedArray.getString(R.styleable.RichInputCell_cellDesc);
		typedArray.recycle();
		
		initView();
		initControls();
	}
	
	protected int getLayoutId() {
		return R.layout.view_rich_input_cell;
	}
	
	protected void initView() {
		// The label and its divider become visible if either a non-blank label or a background
		// resource is given, so a label that is only an image also works.
		if (StringUtils.isNotBlank(label)) {
			labelView.setText(label);
			labelView.setVisibility(View.VISIBLE);
			labelDivider.setVisibility(View.VISIBLE);
		}
		if (labelBg != 0) {
			labelView.setBackgroundResource(labelBg);
			labelView.setVisibility(View.VISIBLE);
			labelDivider.setVisibility(View.VISIBLE);
		}
		inputView.setHint(inputHint);
		// Missing or unrecognized types, including text, keep the layout's input settings.
		// setFilters replaces any filters the layout declared; for example, phone accepts digits
		// only and stops at 11 characters, and a verification code stops at 6.
		if (TYPE_ACCOUNT.equals(inputType)) {
			inputView.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
		} else if (TYPE_PASSWORD.equals(inputType)) {
			inputView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		} else if (TYPE_PHONE.equals(inputType)) {
			inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
			inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
		} else if (TYPE_VERICODE.equals(inputType)) {
			inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
			inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		} else if (TYPE_NICK.equals(inputType)) {
			inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
		}
		// Starts with the unfocused color; the focus listener switches it later.
		setSectionDividerBgColor(dividerColorId());
		if (StringUtils.isNotBlank(desc)) {
			descView.setText(desc);
			descView.setVisibility(View.VISIBLE);
		}
	}
	
	protected int dividerColorId() {
		return R.color.rich_input_divider;
	}
	
	protected int dividerColorFocusedId() {
		return R.color.rich_input_divider_focused;
	}
	
	private void setSectionDividerBgColor(int resId) {
		getThemePlugin().applyBackgroundDrawable(sectionDivider, resId);
	}
	
	protected void initControls() {
		// An EditText holds one focus listener, so setting another through getInputView would stop
		// the divider from following focus.
		inputView.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					setSectionDividerBgColor(dividerColorFocusedId());
				} else {
					setSectionDividerBgColor(dividerColorId());
				}
			}
		});
	}
	
	public EditText getInputView() {
		return inputView;
	}
	
	/**
	 * Leading and trailing whitespace is dropped, e.g. "  abc " gives "abc"; a blank field gives
	 * an empty string.
	 */
	public String getInputText() {
		return inputView.getText().toString().trim();
	}
	
	/**
	 * With cursorLast true, the cursor goes to the end of the text that the field keeps after its
	 * length filter.
	 */
	public void renderInput(String text, boolean cursorLast) {
		inputView.setText(text);
		if (cursorLast) {
			inputView.setSelection(inputView.getText().length());
		}
	}
	
	public TextView getDescView() {
		return descView;
	}
	
	@Override
	public void applyTheme() {
		super.applyTheme();
		// Re-applies the divider color for the current focus state; while inputView is still null,
		// before injection, the unfocused color is used.
		getThemePlugin().applyBackgroundDrawable(sectionDivider,
				inputView != null && inputView.hasFocus() ? dividerColorFocusedId() : dividerColorId());
	}
}
