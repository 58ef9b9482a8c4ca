/*
 * Renders one row of a category list: a horizontally padded layout with a title and a subtitle.
 * Render picks the background from the row's position, so a lone row, the first row, the last row
 * and the middle rows each get their own drawable. It then fills the name and the error-count
 * text.
 */
package com.vallenix.android.servant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.CategoryWithError;

public class CategoryWithErrorItem extends FbLinearLayout {

    public CategoryWithErrorItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CategoryWithErrorItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryWithErrorItem(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(HORIZONTAL);
        setPadding(PADDINT_HORIZONTAL, PADDINT_VERTICAL, PADDINT_HORIZONTAL, PADDINT_VERTICAL);
        inflater.inflate(R.layout.view_category_with_error_item, this);
    }

    /**
     * Position and itemCount count visible rows only. With itemCount 3, positions 0, 1 and 2 get
     * top, center and bottom. With itemCount 1, the single-row drawable wins because it is checked
     * first.
     */
    public void render(CategoryWithError category, int position, int itemCount) {
        if (itemCount == 1) {
            setBackgroundResource(R.drawable.selector_wrong_center_btn);
        } else if (position == 0) {
            setBackgroundResource(R.drawable.selector_wrong_center_btn_top);
        } else if (position == itemCount - 1) {
            setBackgroundResource(R.drawable.selector_wrong_center_btn_bottom);
        } else {
            setBackgroundResource(R.drawable.selector_wrong_center_btn_center);
        }
        titleView().setText(category.getName());
        // The subtitle is the formatted string resource with the category's error count as its
        // argument.
        subTitleView().setText(getResources().getString(R.string.wrong_question_category_item, category.getErrorCount()));
    }

    /**
     * Both views are looked up by id on each call instead of being cached in fields.
     */
    private TextView subTitleView() {
        return (TextView) findViewById(R.id.text_subtitle);
    }

    private TextView titleView() {
        return (TextView) findViewById(R.id.text_title);
    }

    /**
     * 20dip converted to pixels once at class load and used for all four padding sides.
     */
    private static final int PADDINT_HORIZONTAL = UIUtils.dip2pix(20);
    private static final int PADDINT_VERTICAL = UIUtils.dip2pix(20);
}
