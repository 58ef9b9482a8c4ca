package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;

/** Null-safe text checks, joining and fitting text to a width. null counts as empty. */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** True for null, empty, or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    /** Equal texts (by content); two nulls are equal. */
    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    /** The items one after another, with no separator. */
    public static String join(Object items) {
        return join(items, "");
    }

    /**
     * The items of an array (object or primitive) or a collection, joined by {@code separator};
     * a null container gives "".
     */
    public static String join(Object items, Object separator) {
        if (items == null) {
            return "";
        }
        Iterable<?> list;
        if (items instanceof Collection) {
            list = (Collection<?>) items;
        } else if (items.getClass().isArray()) {
            int n = Array.getLength(items);
            Object[] boxed = new Object[n];
            for (int i = 0; i < n; i++) {
                boxed[i] = Array.get(items, i);
            }
            list = Arrays.asList(boxed);
        } else if (items instanceof Iterable) {
            list = (Iterable<?>) items;
        } else {
            return String.valueOf(items);
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object item : list) {
            if (!first) {
                sb.append(separator);
            }
            sb.append(item);
            first = false;
        }
        return sb.toString();
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    /** {@code text} cut to fit {@code width} pixels at a text size of {@code textSize} px, ending in "…". */
    public static String ellipsize(CharSequence text, float width, float textSize) {
        if (text == null) {
            return "";
        }
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        return TextUtils.ellipsize(text, paint, width, TextUtils.TruncateAt.END).toString();
    }

    /** A phone number in groups, e.g. "138 0000 0001". */
    public static String addDividerToPhoneNumber(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }
}
