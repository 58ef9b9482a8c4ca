package unnamed;

import android.view.View;
import android.widget.TextView;

/** Fills the text views of one part of a screen, one call a view. */
public class ContentViewBinder {
    private final View root;

    public ContentViewBinder(View root) {
        this.root = root;
    }

    public ContentViewBinder setText(int id, CharSequence text) {
        ((TextView) root.findViewById(id)).setText(text);
        return this;
    }
}
