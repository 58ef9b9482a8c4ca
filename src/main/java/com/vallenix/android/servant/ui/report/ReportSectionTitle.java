/*
 * Builds a section header view: it inflates its own layout, applies a fixed horizontal
 * orientation, a background shape and padding, then reads a title string from XML attributes and
 * shows it through the inherited child-text setter.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;

public class ReportSectionTitle extends FbLinearLayout {

    private static final int PADDING_HORIZONTAL = UIUtils.dip2pix(10);
    private static final int PADDING_VERTICAL = UIUtils.dip2pix(5);

    public ReportSectionTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ReportSectionTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportSectionTitle(Context context) {
        super(context);
    }

    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        inflater.inflate(R.layout.view_report_section_title, this);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.shape_report_section_title);
        // Symmetric padding converted from 10 and 5 dp, so the title sits inside the background
        // shape rather than against its edge.
        setPadding(PADDING_HORIZONTAL, PADDING_VERTICAL, PADDING_HORIZONTAL, PADDING_VERTICAL);

        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ReportSection, 0, 0);
        // first attribute of the ReportSection styleable holds the title
        String text = arr.getString(0);
        // The array is recycled as soon as the string is read; if the attribute is absent,
        // getString yields null and that null is what setText receives.
        arr.recycle();
        setText(text);
    }

    /**
     * Writes to the inflated text_title child by id, so it only works once init has inflated the
     * layout.
     */
    public void setText(String text) {
        setText(R.id.text_title, text);
    }
}
