package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

/** Styled pieces of text. */
public final class SpanHelper {
    private SpanHelper() {
    }

    /** The text with the characters from start to end (exclusive) in the given text appearance. */
    public static SpannableString highlight(Context context, CharSequence text, int styleRes, int start, int end) {
        SpannableString span = new SpannableString(text);
        if (start >= 0 && start < end && end <= text.length()) {
            span.setSpan(new TextAppearanceSpan(context, styleRes), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
