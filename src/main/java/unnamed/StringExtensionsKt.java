package unnamed;

import java.util.NoSuchElementException;

import kotlin.text.StringsKt;

public class StringExtensionsKt extends qqe {

    /**
     * Returns a string with the first [n] characters removed,
     * or an empty string if its length is less than or equal to [n].
     */
    public static final String drop(String string, int n) {
        h0e.e(string, "<this>");

        // A negative n throws, and drop("abc", 1) gives "bc".
        boolean nonNegative = n >= 0;
        if (!nonNegative) {
            String message = "Requested character count " + n + " is less than zero.";
            throw new IllegalArgumentException(message.toString());
        }
        // Per the doc, an n at or past the length gives an empty string, not an exception.
        String it = string.substring(j1e.c(n, string.length()));
        h0e.d(
                it,
                "this as java.lang.String).substring(startIndex)");
        return it;
    }

    /** Returns the last character of the given character sequence. */
    public static final char last(CharSequence sequence) {
        h0e.e(sequence, "<this>");

        // An empty sequence throws here instead of reading index -1.
        boolean empty = sequence.length() == 0;
        if (empty)
            throw new NoSuchElementException("Char sequence is empty.");
        return sequence.charAt(StringsKt.getLastIndex(sequence));
    }
}
