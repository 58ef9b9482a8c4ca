/*
 * A labelled text-input row that inflates its layout, injects its child views, reads its settings
 * from XML attributes and then applies them in initView. The inputType attribute string selects
 * the keyboard type and the length limit, and the editable flag enables or disables the field. A
 * focus listener, together with applyTheme, keeps the section divider in its normal or focused
 * colour through the theme plugin. Callers read trimmed text through getInputText and fill the
 * field through renderInput, which can also move the cursor to the end.
 */
package com.vallenix.android.uni.ui.input;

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
import com.vallenix.android.uni.R;

public class RichInputCell extends FbLinearLayout {
    /**
     * initView compares these strings with the inputType attribute; TYPE_TEXT, any other value or
     * a missing attribute sets no input type or filter, so the layout's own settings stay.
     */
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_PASSWORD = "password";
    public static final String TYPE_ACCOUNT = "account";
    public static final String TYPE_PHONE = "phone";
    public static final String TYPE_VERICODE = "vericode";
    public static final String TYPE_NICK = "nick";

    @ViewId(R.id.divider_section)
    protected View sectionDivider;

    @ViewId(R.id.text_label)
    protected TextView labelView;
    protected String label;
    protected int labelBg;
    protected int initLabelWidth;
    @ViewId(R.id.divider_label)
    protected TextView labelDivider;
    /**
     * Defaults to true; when false, initView hides the label divider even if a label or background
     * made it visible.
     */
    protected boolean labelDividerVisble;

    @ViewId(R.id.text_input)
    protected EditText inputView;
    protected String inputHint;
    protected String inputType;
    /**
     * Defaults to true; when false, the input view is disabled.
     */
    protected boolean editable;

    @ViewId(R.id.text_desc)
    protected TextView descView;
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

    /**
     * Inflation and injection must come before the attributes are applied, because initView and
     * initControls use the injected view fields.
     */
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(getLayoutId(), this, true);
        Injector.inject(this, this);
        // Attributes are read by their position in the styleable array, so indexes 0 to 7 must
        // follow the order in which the RichInputCell attributes are declared.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.RichInputCell, 0, 0);
        label = a.getString(0);
        labelBg = a.getResourceId(1, 0);
        inputHint = a.getString(4);
        inputType = a.getString(5);
        desc = a.getString(7);
        // The dimension is truncated to whole pixels; the default 0 leaves the label at its layout
        // width.
        initLabelWidth = (int) a.getDimension(2, 0);
        labelDividerVisble = a.getBoolean(3, true);
        editable = a.getBoolean(6, true);
        a.recycle();

        initView();

        initControls();
    }

    /**
     * Subclasses may return another layout, but it must contain every view id injected into the
     * fields above.
     */
    protected int getLayoutId() {
        return R.layout.view_rich_input_cell;
    }

    protected void initView() {
        // The label and its divider are made visible only when there is non-blank label text or a
        // label background; otherwise they keep their layout visibility.
        if (initLabelWidth > 0) {
            labelView.setWidth(initLabelWidth);
        }
        if (StringUtils.isNotBlank(label)) {
            labelView.setText(label);
            labelView.setVisibility(VISIBLE);
            labelDivider.setVisibility(VISIBLE);
        }
        if (labelBg != 0) {
            labelView.setBackgroundResource(labelBg);
            labelView.setVisibility(VISIBLE);
            labelDivider.setVisibility(VISIBLE);
        }
        setSectionDividerBgColor(dividerColorId());
        // This runs after the label checks, so a false flag hides the divider even when a label
        // was set; INVISIBLE still keeps the divider's space.
        if (!labelDividerVisble) {
            labelDivider.setVisibility(INVISIBLE);
        }
        inputView.setHint(inputHint);
        if (TYPE_ACCOUNT.equals(inputType)) {
            inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (TYPE_PASSWORD.equals(inputType)) {
            inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (TYPE_PHONE.equals(inputType)) {
            inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
            // setFilters replaces any filters set in the layout, so only this length limit
            // applies: 11 characters here, 6 for the code type and 12 for the nick type.
            inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else if (TYPE_VERICODE.equals(inputType)) {
            inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
            inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        } else if (TYPE_NICK.equals(inputType)) {
            // The nick type keeps the layout's input type and only limits the length.
            inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        }
        inputView.setEnabled(editable);
        if (StringUtils.isNotBlank(desc)) {
            descView.setText(desc);
            descView.setVisibility(VISIBLE);
        }
    }

    /**
     * Colour hooks that subclasses can override; they are used at start, on every focus change and
     * in applyTheme.
     */
    protected int dividerColorId() {
        return R.color.rich_input_divider;
    }

    protected int dividerColorFocusedId() {
        return R.color.rich_input_divider_focused;
    }

    private void setSectionDividerBgColor(int colorId) {
        getThemePlugin().applyBackgroundDrawable(sectionDivider, colorId);
    }

    protected void initControls() {
        // Switches the divider colour each time the input gains or loses focus.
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
     * Leading and trailing spaces are removed, so input made only of spaces comes back as an empty
     * string.
     */
    public String getInputText() {
        return inputView.getText().toString().trim();
    }

    /**
     * The cursor moves only when focus is true: to 0 for null input, or else to the end of the
     * text actually stored.
     */
    public void renderInput(String input, boolean focus) {
        inputView.setText(input);

        if (focus) {
            if (input == null) {
                inputView.setSelection(0);
            } else {
                // The length is read after setText because the input filters run on setText; in a
                // phone cell, 12 digits are cut to 11, so the cursor goes to 11 and not 12.
                inputView.setSelection(inputView.getText().length());
            }
        }
    }

    public TextView getDescView() {
        return descView;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // The divider keeps the focused colour while the input has focus.
        getThemePlugin().applyBackgroundDrawable(sectionDivider,
                inputView != null && inputView.hasFocus() ? dividerColorFocusedId() : dividerColorId());
    }
}
