/*
 * Renders one row of the keypoint capacity list. It inflates its layout, binds views through
 * ButterKnife, and shows a keypoint's name with two capacity bars, one for the old capacity and
 * one for the current capacity. The row's expanded flag picks the image level of the arrow and
 * toggle icons, and setProgress drives the animation on the old-capacity bar only. Theming is
 * enabled, and applying it recolors the title and reloads both icons.
 */
package com.vallenix.android.uni.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.question.data.report.ExerciseKeypointReport;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.uni.R;


import unnamed.ThemeAware;

public class CapacityListItem extends FbLinearLayout implements ThemeAware {

    @BindView
    TextView textTitle;
    @BindView
    CapacityProgress progressOld;
    @BindView
    CapacityProgress progressNew;
    @BindView
    ImageView imageToggle;
    @BindView
    ImageView imageArrow;

    public CapacityListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CapacityListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CapacityListItem(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_capacity_list_item, this);
        // Binding has to follow inflation because the bound fields are looked up among the views
        // just inflated.
        ButterKnife.bind(this);
    }

    public void bindReport(ExerciseKeypointReport report, boolean expanded, boolean top, boolean bottom) {
        // Rows from collapsed groups get image level 1 on both icons, and rows from expanded
        // groups get level 0.
        boolean showToggle = !expanded;

        textTitle.setText(report.getName());
        progressOld.render(report.getOldCapacity());
        progressNew.render(report.getCapacity());

        imageArrow.setImageLevel(showToggle ? 1 : 0);
        imageToggle.setImageLevel(showToggle ? 1 : 0);
    }

    public void setProgress(int progress) {
        // Only the old-capacity bar animates; the current-capacity bar keeps what bindReport
        // rendered.
        progressOld.renderAnimation(progress);
    }

    @Override
    public boolean isThemeEnabled() {
        return true;
    }

    @Override
    public void applyTheme() {
        // Base theme work runs first, then the theme plugin sets the title color and both icon
        // images.
        super.applyTheme();
        getThemePlugin().setTextColor(textTitle, R.color.text_C301);
        getThemePlugin().setImageResource(imageArrow, R.drawable.arrow);
        getThemePlugin().setImageResource(imageToggle, R.drawable.toggle_l);
    }
}
