package unnamed;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

/** Text with simple markup (bold, colour) as the views show it. */
public final class TextFormatter {

    private TextFormatter() {
    }

    public static CharSequence getText(Context context, int resId) {
        return format(context.getString(resId));
    }

    public static void setText(Context context, TextView view, String text) {
        view.setText(text == null ? "" : format(text));
    }

    private static CharSequence format(String text) {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }
}
