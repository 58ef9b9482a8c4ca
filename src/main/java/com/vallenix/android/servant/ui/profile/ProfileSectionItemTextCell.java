/*
 * Extends the section text cell with a content source that can be swapped. A CellContentProvider
 * set from outside supplies the text that updateContent renders, so the owner can refresh the cell
 * without knowing where the content comes from.
 */
package com.vallenix.android.servant.ui.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.servant.ui.SectionItemTextCell;

public class ProfileSectionItemTextCell extends SectionItemTextCell {

    private CellContentProvider provider;

    public ProfileSectionItemTextCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ProfileSectionItemTextCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileSectionItemTextCell(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        // Hides the divider next to the label in every cell of this type.
        labelDivider.setVisibility(View.GONE);
    }

    public void updateContent() {
        // With no provider set, this does nothing and the current content stays; a null returned
        // by the provider is passed to renderContent unchanged.
        if (provider != null) {
            renderContent(provider.getContent());
        }
    }

    public void setContentProvider(CellContentProvider provider) {
        this.provider = provider;
    }

    public static interface CellContentProvider {
        public String getContent();
    }
}
