package com.vallenix.android.common.ubb;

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
}
