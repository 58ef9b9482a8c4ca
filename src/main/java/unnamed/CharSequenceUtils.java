package unnamed;

import android.text.TextUtils;

/** Null-safe checks on text. */
public final class CharSequenceUtils {
    private CharSequenceUtils() {
    }

    /** True for null or no characters. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True when both hold the same characters, or both are null. */
    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }
}
