package unnamed;

import android.view.View;

/**
 * An entrance a first-time tip points at: the view, the tip's text and the key under which the
 * tip is remembered as shown.
 */
public class EntranceItem {
    private final String key;
    private final View anchor;
    private final CharSequence tip;

    public EntranceItem(String key, View anchor, CharSequence tip) {
        this.key = key;
        this.anchor = anchor;
        this.tip = tip;
    }

    public String getKey() {
        return key;
    }

    public View getAnchor() {
        return anchor;
    }

    public CharSequence getTip() {
        return tip;
    }
}
