package unnamed;

import android.content.Context;
import android.widget.TextView;

/** Text from resources and into views, tolerating a missing view or text. */
public final class StringHelper {

    private StringHelper() {
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    /** Sets the text; null shows as empty. */
    public static void setText(Context context, TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }
}
