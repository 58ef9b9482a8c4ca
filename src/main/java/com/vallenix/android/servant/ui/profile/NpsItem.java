/*
 * Shows one row of a score picker, with a number, an optional description, a check mark and a
 * divider. After the layout is inflated, Injector binds the child views from their @ViewId
 * annotations. The checked state lives only in the check mark's visibility, which isChecked reads
 * back.
 */
package com.vallenix.android.servant.ui.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbRelativeLayout;
import unnamed.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;

public class NpsItem extends FbRelativeLayout {

    @ViewId(R.id.text_score)
    private TextView scoreView;
    @ViewId(R.id.text_desc)
    private TextView descView;
    @ViewId(R.id.image_checked)
    private View checkedView;
    @ViewId(R.id.divider_section)
    private View sectionDivider;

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
        inflater.inflate(R.layout.view_nps_item, this);
        // Must follow the inflate call, because the annotated IDs are looked up among the views it
        // adds.
        Injector.inject(this, this);
    }

    public void setScore(int score) {
        scoreView.setText(String.valueOf(score));
    }

    public void setDesc(String desc) {
        // A blank or null description clears the text, so a row never keeps an older label or
        // shows whitespace.
        if (StringUtils.isBlank(desc)) {
            descView.setText("");
        } else {
            descView.setText(desc);
        }
    }

    public void setChecked(boolean isChecked) {
        // The visibility change is the stored state itself, and isChecked counts the row as
        // checked only if showView leaves the view VISIBLE.
        if (isChecked) {
            UIUtils.showView(checkedView);
        } else {
            UIUtils.hideView(checkedView);
        }
    }

    public boolean isChecked() {
        // Any visibility other than VISIBLE, such as INVISIBLE or GONE, counts as unchecked.
        return checkedView.getVisibility() == View.VISIBLE;
    }

    public void hideDivider() {
        // INVISIBLE rather than GONE keeps the space the divider takes up.
        sectionDivider.setVisibility(View.INVISIBLE);
    }
}
