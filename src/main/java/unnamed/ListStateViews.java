package unnamed;

import android.view.View;
import android.widget.TextView;

/** The state views of a list that also shows a hint's text and picture. */
public class ListStateViews extends LoadingViews {
    protected final View containerView;

    public ListStateViews(View container, View loading, View hint) {
        super(container, loading, hint);
        this.containerView = container;
    }

    /** Shows the text (and the picture, 0 for none) in the hint view. */
    public void showHint(View hintView, String text, int imageRes) {
        if (hintView instanceof TextView) {
            ((TextView) hintView).setText(text);
            ((TextView) hintView).setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
        }
    }
}
