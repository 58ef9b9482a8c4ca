package unnamed;

/**
 * A view that follows the app's theme: applyTheme() re-applies its themed colours and drawables;
 * isThemeEnabled() (also spelt isThemeEnable()) says whether its screen follows the theme.
 */
public interface Themeable {

    void applyTheme();

    default boolean isThemeEnabled() {
        return false;
    }

    default boolean isThemeEnable() {
        return isThemeEnabled();
    }
}
