/*
 * Extends the shared RatingBar so that its children show a fixed set of offline rating icons and
 * only the last enableCount children are visible. In the layout editor, every constructor previews
 * five.
 */
package com.vallenix.android.module.offlinejingpinban.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.RatingBar;

public class OfflineRatingBar extends RatingBar {

    /**
     * Indexed by child position, and children past the fifth reuse the last entry.
     */
    public final int[] ratingIcons = new int[]{
            R.drawable.jpb_offline_rate_5,
            R.drawable.jpb_offline_rate_4,
            R.drawable.jpb_offline_rate_3,
            R.drawable.jpb_offline_rate_2,
            R.drawable.jpb_offline_rate_1,
    };

    public OfflineRatingBar(Context context) {
        super(context);
        if (isInEditMode()) {
            setMaxEnabledStars(5);
        }
    }

    public OfflineRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            setMaxEnabledStars(5);
        }
    }

    public OfflineRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            setMaxEnabledStars(5);
        }
    }

    @Override
    public void setMaxEnabledStars(int enableCount) {
        super.setMaxEnabledStars(enableCount);

        // Example with five children and enableCount 3: indices 0 and 1 become INVISIBLE and 2 to
        // 4 VISIBLE. Hidden children keep their space, and the visible ones are always the
        // trailing children.
        for (int idx = 0; idx < getChildCount(); idx++) {
            View view = getChildAt(idx);
            if (view instanceof ImageView) {
                final ImageView imageView = (ImageView) view;
                imageView.setImageResource(ratingIcons[Math.min(ratingIcons.length - 1, idx)]);
            }
            view.setVisibility(idx < getChildCount() - enableCount ? INVISIBLE : VISIBLE);
        }
    }
}
