package unnamed;

/** A view that follows the app's theme: it re-applies its colours when the theme changes. */
public interface ThemeAware {

    void applyTheme();

    boolean isThemeEnabled();
}
