/*
 * Displays one statistic card, made of an icon, a title and a value, through a view binding on a
 * ShadowView background whose fill and stroke follow the selected state. initView inflates the
 * binding before anything touches it. It also turns off child clipping on this view, and on its
 * parent at each attach, so content may draw beyond the card's bounds.
 */
package com.vallenix.android.module.offlinejingpinban.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.common.ui.container.FbConstraintLayout;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.databinding.JpbOfflineUserStatItemBinding;
import com.vallenix.android.ui.shadow.ShadowView;

import unnamed.DisplayUtils;

public class UserStatItemView extends FbConstraintLayout {

    public JpbOfflineUserStatItemBinding binding;

    public UserStatItemView(@NonNull Context context) {
        super(context);
    }

    public UserStatItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UserStatItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);

        // This must stay before the edit-mode block, because setStat and setSelected both
        // dereference binding.
        binding = JpbOfflineUserStatItemBinding.inflate(inflater, this);

        if (isInEditMode()) {
            setStat(R.drawable.jpb_offline_forecast, "预测分", "333.3");
            setSelected(true);
        }

        setClipChildren(false);
        // The parent can differ between attachments, so clipping is relaxed on every attach.
        // Detaching restores nothing.
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).setClipChildren(false);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
    }

    /**
     * Sets icon, title and value together, passing data through without formatting.
     */
    public void setStat(@DrawableRes int iconResId, CharSequence name, CharSequence data) {
        binding.icon.setImageResource(iconResId);
        binding.title.setText(name);
        binding.data.setText(data);
    }

    public ShadowView getBackgroundView() {
        return binding.bg;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // Selected gives a light-blue fill with a 1 dp fb_blue stroke. Unselected gives a
        // catskill-white fill with stroke width and stroke color both set to 0.
        if (selected) {
            final ShadowView bg = binding.bg;
            bg.setFillColor(0xFFEBF1FE);
            bg.setStrokeWidth(DisplayUtils.dp2px(1));
            bg.setStrokeColor(getResources().getColor(R.color.fb_blue));
        } else {
            final ShadowView bg = binding.bg;
            bg.setFillColor(getResources().getColor(R.color.fb_catskill_white));
            bg.setStrokeWidth(0);
            bg.setStrokeColor(0);
        }
    }
}
