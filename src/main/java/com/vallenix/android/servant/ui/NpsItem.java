/*
 * One selectable score cell with a transparent background. Its checked state is stored nowhere
 * except in the visibility of the check image.
 */
package com.vallenix.android.servant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;

public class NpsItem extends FbRelativeLayout {

    public NpsItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NpsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NpsItem(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        inflater.inflate(R.layout.view_nps_item, this);
    }

    /**
     * Checking shows the image and unchecking hides it through UIUtils; nothing else records the
     * state.
     */
    public void setChecked(boolean checked) {
        if (checked) {
            UIUtils.showView(checkedView());
        } else {
            UIUtils.hideView(checkedView());
        }
    }

    /**
     * Because the state is read from visibility, anything else that hides or shows the image also
     * changes what isChecked reports.
     */
    public boolean isChecked() {
        return checkedView().getVisibility() == VISIBLE;
    }

    private View checkedView() {
        return findViewById(R.id.image_checked);
    }
}
