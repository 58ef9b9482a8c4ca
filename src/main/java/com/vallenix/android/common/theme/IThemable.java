package com.vallenix.android.common.theme;

/**
 * A view or screen that re-applies its themed colours and drawables in applyTheme().
 */
public interface IThemable {

    void applyTheme();

    ThemePlugin getThemePlugin();
}
