/*
 * A vertical, horizontally centred stat cell with a label, a unit, a number and a help icon. Its
 * label and unit text come from the ReportStatItem XML attributes. Its views are found through
 * Injector and the @ViewId ids rather than ButterKnife. The hasBg flag decides whether applyTheme
 * adds a set of override text colours, and setStatHasBg re-applies the theme at once.
 */
package com.vallenix.android.uni.ui.report;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.ui.magic.MagicIntView;
import com.vallenix.android.uni.R;


public class ExerciseReportStatItemView extends FbLinearLayout {

    @ViewId(R.id.stat_unit)
    private TextView unitView;
    @ViewId(R.id.stat_number)
    private MagicIntView contentView;
    @ViewId(R.id.stat_label)
    private TextView labelView;
    @ViewId(R.id.help)
    private ImageView helpIcon;

    private boolean hasBg = false;


    public ExerciseReportStatItemView(Context context) {
        super(context);
    }

    public ExerciseReportStatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExerciseReportStatItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        // The layout is attached to this view, so the inflated children become its own and
        // Injector can find them by id.
        inflater.inflate(2131494349, this, true);
        Injector.inject(this, this);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Index 0 of the styleable supplies the label and index 1 the unit. A missing attribute
        // yields null, which a TextView shows as empty text. The TypedArray is recycled only after
        // both reads.
        TypedArray statItem = context.obtainStyledAttributes(attrs, R.styleable.ReportStatItem, 0, 0);
        this.labelView.setText(statItem.getString(0));
        this.unitView.setText(statItem.getString(1));
        statItem.recycle();
    }

    public ImageView getHelpIcon() {
        return helpIcon;
    }

    public void setStatHasBg(boolean hasBg) {
        this.hasBg = hasBg;
        applyTheme();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // The help image is themed only while the icon is visible, so showing it later needs
        // another applyTheme call to pick up the themed image.
        if (helpIcon.getVisibility() == VISIBLE) {
            getThemePlugin().applyImageResource(helpIcon, 2131231704);
        }
        // With hasBg false, the three text colours are left untouched rather than reset.
        if (hasBg) {
            getThemePlugin().applyTextColor(labelView, 2131100353);
            getThemePlugin().applyTextColor(unitView, 2131100354);
            getThemePlugin().applyTextColor(contentView, 2131100354);
        }
    }

}
