package unnamed;

import com.vallenix.android.common.ubb.UbbSelectorPair;

/**
 * The colour new highlights in question text get: the user's last choice, kept in the preferences
 * ("preference.ubb"); blue until one is made (and again after logout).
 */
public class HighlightSettings {
    private static final String MODULE = "preference.ubb";
    private static final String KEY = "highlight_color";
    private static final HighlightSettings INSTANCE = new HighlightSettings();

    public static HighlightSettings getInstance() {
        return INSTANCE;
    }

    public void setHighlightColor(int color) {
        ModulePreferences.put(MODULE, KEY, color);
    }

    public int getHighlightColor() {
        return ModulePreferences.get(MODULE, KEY, UbbSelectorPair.HighlightColor.BLUE.value());
    }
}
