package com.vallenix.android.common.ubb;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Text selection in the question viewer (UBB text) and its highlight colours.
 */
public class UbbSelectorPair {

    /** The colours a highlight can take; {@link #value()} is the ARGB colour. */
    public enum HighlightColor {
        BLUE(0x663C7CFC), YELLOW(0x66FFD54F), RED(0x66F44336), GREEN(0x664CAF50);

        private final int color;

        HighlightColor(int color) {
            this.color = color;
        }

        public int value() {
            return color;
        }

        /** The colour with this value, BLUE for an unknown one. */
        public static HighlightColor of(int value) {
            for (HighlightColor c : values()) {
                if (c.color == value) {
                    return c;
                }
            }
            return BLUE;
        }
    }

    private static final Map<Context, UbbSelectorPair> PAIRS = new WeakHashMap<>();

    /** The selected range of UBB text on a screen, -1 for none. */
    private int selectionStart = -1;
    private int selectionEnd = -1;

    /** The one selector pair of a screen. */
    public static synchronized UbbSelectorPair getInstance(Context context) {
        UbbSelectorPair pair = PAIRS.get(context);
        if (pair == null) {
            pair = new UbbSelectorPair();
            PAIRS.put(context, pair);
        }
        return pair;
    }

    /** Drops the screen's text selection. */
    public void clearSelection() {
        selectionStart = -1;
        selectionEnd = -1;
    }

    /** Told when the user highlights a selection or changes a highlight. */
    public interface HighlightListener {
        void onHighlightAdded(String text, com.vallenix.android.common.data.UbbView.HighlightAreas areas);

        void onHighlightChanged(com.vallenix.android.common.data.UbbView.HighlightAreas areas);
    }

    private boolean enabled = true;
    private HighlightListener listener;

    /** Whether text can be selected (not while the pages are swiped). */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            clearSelection();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setListener(HighlightListener listener) {
        this.listener = listener;
    }
}
