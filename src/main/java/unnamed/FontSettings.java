package unnamed;

/**
 * The question text size the reader chose on the question screens' more menu: 1 small, 2 medium
 * (the default), 3 large. Kept in the app's preferences.
 */
public class FontSettings {
    private static final String MODULE = "preference.question";
    private static final String KEY = "font_size";
    private static final FontSettings INSTANCE = new FontSettings();

    public static FontSettings getInstance() {
        return INSTANCE;
    }

    public int getFontSize() {
        return ModulePreferences.get(MODULE, KEY, 2);
    }

    public void setFontSize(int fontSize) {
        ModulePreferences.put(MODULE, KEY, fontSize);
    }
}
