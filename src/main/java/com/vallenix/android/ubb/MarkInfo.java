/*
 * Holds a range from start to end with two extra integer fields and a display style that defaults
 * to UNDERLINE. Equality and hashing look only at start and end.
 */
package com.vallenix.android.ubb;

public class MarkInfo {
    public enum Style {
        UNDERLINE,
        MASK
    }

    public int start;
    public int end;
    public int kind;
    public int extra;
    public Style style;

    public MarkInfo() {
        style = Style.UNDERLINE;
    }

    public MarkInfo(final int start, final int end) {
        this();
        this.start = start;
        this.end = end;
    }

    public boolean isInRange(final int pos) {
        // Both ends are inclusive. With start 3 and end 5, positions 3, 4 and 5 are all in range.
        return pos >= start && pos <= end;
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof MarkInfo)) {
            return false;
        }
        MarkInfo markInfo = (MarkInfo) o;
        // Kind, extra and style are ignored, so two marks over the same range are equal even if
        // they are drawn differently.
        return markInfo.start == start && markInfo.end == end;
    }

    @Override
    public int hashCode() {
        return 31 * start + end;
    }
}
