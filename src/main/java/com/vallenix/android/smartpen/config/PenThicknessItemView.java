/*
 * A rounded button that serves as one selectable thickness option in an OptionSelector. bind
 * stores the Pen.PenThickness and the selection flag, then repaints with the option's desc as
 * label. The selected look is a blue fill with white text, and the unselected look is a
 * transparent fill with gray text.
 */
package com.vallenix.android.smartpen.config;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.vallenix.android.servant.R;
import com.vallenix.android.smartpen.manager.Pen;
import com.vallenix.android.ui.RoundCornerButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.OnOptionSelectListener;
import unnamed.SelectableOption;

public class PenThicknessItemView extends RoundCornerButton implements SelectableOption<Pen.PenThickness> {

    public Pen.PenThickness thickness;
    /**
     * isOptionSelected reads this flag and a click flips it. It can differ from what is drawn
     * until updateSelected or bind runs.
     */
    public boolean selected;

    public PenThicknessItemView(Context context) {
        this(context, null);
    }

    public PenThicknessItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PenThicknessItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updateSelected(boolean selected) {
        // The stored thickness is reused, so bind must have run once first, or option.desc is read
        // on null.
        bind(thickness, selected);
    }

    @Override
    public void bind(Pen.PenThickness option, boolean selected) {
        this.selected = selected;
        thickness = option;
        if (selected) {
            setFillColor(getResources().getColor(R.color.fb_blue));
            setTextColor(getResources().getColor(R.color.fb_white));
        } else {
            setFillColor(Color.TRANSPARENT);
            setTextColor(getResources().getColor(R.color.fb_gray));
        }
        setText(option.desc);
    }

    @Override
    public void setSelectListener(OnOptionSelectListener selectListener) {
        // The click flips the flag and hands the new value to the listener without repainting; the
        // look follows only once updateSelected is called.
        setOnClickListener(v -> {
            selected = !selected;
            selectListener.onSelectChanged(selected);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public boolean isOptionSelected() {
        return selected;
    }

    @Override
    public Pen.PenThickness getOptionData() {
        return thickness;
    }
}
