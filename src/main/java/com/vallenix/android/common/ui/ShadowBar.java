/*
 * A plain view that paints the shadow-bar background through the shared ThemePlugin. Every
 * constructor applies it, so the colour is set as soon as the view exists. Whether theming is
 * enabled is read from UiUtils for the view's context.
 */
package com.vallenix.android.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.common.theme.ThemePlugin;

import com.vallenix.android.servant.R;
import unnamed.Themeable;
import unnamed.UiUtils;

public class ShadowBar extends View implements Themeable {

    public ShadowBar(Context context) {
        super(context);
        applyTheme();
    }

    public ShadowBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme();
    }

    public ShadowBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTheme();
    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyBackground(this, R.color.shadow_bar_bg);
    }

    @Override
    public boolean isThemeEnable() {
        return UiUtils.isThemeEnabled(getContext());
    }

    /**
     * Each call returns the shared ThemePlugin instance; the view does not cache it.
     */
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }
}
