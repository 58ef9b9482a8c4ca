/*
 * A rounded card view for one summary statistic: it inflates its item layout into itself, paints a
 * background with 6dp corners and a fixed opaque fill color, and lets callers fill the icon,
 * title, message and value through set.
 */
package com.vallenix.android.training_camp.summary.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.common.ui.container.FbConstraintLayout;
import com.vallenix.android.module.training_camp.databinding.CampSummayStatItemBinding;

import unnamed.DisplayUtils;
import unnamed.ShapeDrawable;
import unnamed.ShapeModel;

public class StatItemView extends FbConstraintLayout {
    /**
     * Holds the inflated child views; it stays null until initView runs, so set must not be called
     * before then.
     */
    public CampSummayStatItemBinding binding;

    public StatItemView(@NonNull Context context) {
        super(context);
    }

    public StatItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StatItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, @Nullable AttributeSet attrs) {
        super.initView(context, inflater, attrs);

        // Passing this as the parent attaches the inflated views directly to this layout.
        binding = CampSummayStatItemBinding.inflate(inflater, this);

        // The corner radius is converted from 6dp to pixels so it keeps the same size on every
        // screen density.
        ShapeModel drawable = ShapeModel.builder().setCornerSize(DisplayUtils.dp2px(6)).build();
        ShapeDrawable shapeDrawable = new ShapeDrawable(drawable);
        shapeDrawable.setFillColor(ColorStateList.valueOf(0xfff7f9fb));

        setBackground(shapeDrawable);
    }

    /**
     * Overwrites all four views on each call; passing null text clears that text view.
     */
    public void set(
            @DrawableRes int icon,
            CharSequence titleStr,
            CharSequence messageStr,
            CharSequence valueStr) {
        binding.icon.setImageResource(icon);
        binding.title.setText(titleStr);
        binding.message.setText(messageStr);
        binding.value.setText(valueStr);
    }
}
