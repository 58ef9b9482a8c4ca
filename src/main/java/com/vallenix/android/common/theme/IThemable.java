package com.vallenix.android.common.theme;

import unnamed.Themeable;

/**
 * A view or screen that re-applies its themed colours and drawables in applyTheme().
 */
public interface IThemable extends Themeable {

    void applyTheme();

    ThemePlugin getThemePlugin();
}
