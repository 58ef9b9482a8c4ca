/*
 * Vertical list that rebuilds all its rows on each render. It shows only categories with a
 * positive error count, giving each row its visible position for its background. Row clicks go to
 * the delegate.
 */
package com.vallenix.android.servant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.data.CategoryWithError;

import java.util.List;

public class CategoryWithErrorListView extends FbLinearLayout {

    public CategoryWithErrorListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CategoryWithErrorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryWithErrorListView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
    }

    public void render(List<CategoryWithError> data) {
        // Old rows are removed first, so repeated renders replace the list rather than appending
        // to it.
        removeAllViews();
        int count = data.size();
        // A first pass counts the visible rows so each row knows whether it is first, last or
        // alone. For example, error counts 3, 0, 5 give visibleCount 2, and those rows get
        // positions 0 and 1, so top and bottom backgrounds.
        int visibleCount = 0;
        for (CategoryWithError c : data) {
            if (c.getErrorCount() > 0) {
                visibleCount++;
            }
        }
        int visibleIndex = 0;
        for (int i = 0; i < count; i++) {
            final CategoryWithError category = data.get(i);
            if (category.getErrorCount() > 0) {
                CategoryWithErrorItem item = new CategoryWithErrorItem(getContext());
                addView(item);
                item.render(category, visibleIndex++, visibleCount);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delegate field is read when the click happens, so setDelegate can be
                        // called before or after render.
                        delegate.onCategoryClicked(category);
                    }
                });
            }
        }
    }

    public void setDelegate(ICategoryWithErrorListDelegate delegate) {
        this.delegate = delegate;
    }

    public static interface ICategoryWithErrorListDelegate {
        public void onCategoryClicked(CategoryWithError category);
    }

    private ICategoryWithErrorListDelegate delegate;
}
