package com.vallenix.android.theme;

import unnamed.ModulePreferences;

/**
 * The app's colour theme, day or night: the choice is kept in the preferences ("preference.theme");
 * the screen that switches it makes itself again, and each screen that follows the theme takes it as its
 * own night mode when it is made or come back to (the base screens), so it resolves values-night (AppCompat's global
 * night mode would make every open screen again, with fragments that come back without their delegates).
 */
public class ThemePlugin {
    public enum THEME {
        DAY, NIGHT
    }

    private static final String MODULE = "preference.theme";
    private static final String KEY = "theme";
    private static final ThemePlugin INSTANCE = new ThemePlugin();

    public static ThemePlugin getInstance() {
        return INSTANCE;
    }

    public void setTheme(THEME theme) {
        ModulePreferences.put(MODULE, KEY, theme.name());
    }

    public THEME getTheme() {
        return THEME.valueOf(ModulePreferences.get(MODULE, KEY, THEME.DAY.name()));
    }

    public boolean isNight() {
        return getTheme() == THEME.NIGHT;
    }

    /** Shows the drawable in the view as the current theme draws it (this build has one set of drawables). */
    public void setImageResource(android.widget.ImageView view, int drawableRes) {
        view.setImageResource(drawableRes);
    }
}
