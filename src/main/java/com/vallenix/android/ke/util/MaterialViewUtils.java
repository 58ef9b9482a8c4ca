package com.vallenix.android.ke.util;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.vallenix.android.servant.R;
import com.vallenix.android.ui.tablayout.TabLayout;

import unnamed.DisplayUtils;

/**
 * The look the lecture screens give their widgets.
 */
public final class MaterialViewUtils {

    private MaterialViewUtils() {
    }

    /**
     * The course tabs of the lecture screens: scrollable (there may be many courses), grey titles
     * with the selected one in the accent colour and a 2dp indicator under it.
     */
    public static void setupTabLayout(Activity activity, TabLayout tabLayout) {
        if (tabLayout == null) {
            return;
        }
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabTextColors(ContextCompat.getColor(activity, R.color.ke_tab_text),
                ContextCompat.getColor(activity, R.color.ke_tab_text_selected));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(activity, R.color.ke_tab_text_selected));
        tabLayout.setSelectedTabIndicatorHeight(DisplayUtils.dp2px(2));
    }
}
