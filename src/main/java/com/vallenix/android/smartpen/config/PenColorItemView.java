/*
 * A color swatch that serves as one selectable option in an OptionSelector, holding a Pen.PenColor
 * and drawing it through PenColorView. bind stores the color and the selection flag and repaints.
 * updateSelected rebinds the stored color with a new state, so bind must have been called once
 * first, or option.color is read on null.
 */
package com.vallenix.android.smartpen.config;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.vallenix.android.smartpen.manager.Pen;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.OnOptionSelectListener;
import unnamed.SelectableOption;

public class PenColorItemView extends PenColorView implements SelectableOption<Pen.PenColor> {

    public Pen.PenColor color;

    public PenColorItemView(Context context) {
        super(context);
    }

    public PenColorItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PenColorItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updateSelected(boolean selected) {
        bind(color, selected);
    }

    @Override
    public void bind(Pen.PenColor option, boolean selected) {
        color = option;
        this.selected = selected;
        setColor(option.color);
        setSelected(selected);
    }

    @Override
    public Pen.PenColor getOptionData() {
        return color;
    }

    @Override
    public boolean isOptionSelected() {
        return selected;
    }

    @Override
    public void setSelectListener(OnOptionSelectListener selectListener) {
        // A click flips the flag and passes the new value to the listener, but it does not
        // repaint. The look changes only when updateSelected or bind runs.
        setOnClickListener(v -> {
            selected = !selected;
            selectListener.onSelectChanged(selected);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
