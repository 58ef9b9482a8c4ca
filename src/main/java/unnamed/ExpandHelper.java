package unnamed;

import android.view.View;

import com.vallenix.android.ui.expandabletextview.ExpandableTextView;

/**
 * Expands and collapses a long text with a flag view (an arrow or "more"): the flag shows only when
 * the text needs more lines than its collapsed limit, a tap on it toggles the text, and the listener
 * hears whether the text is expandable and whether it is expanded, each time either changes.
 */
public class ExpandHelper {

    /** Whether the text is longer than its collapsed limit, and whether it is expanded now. */
    public interface OnExpandListener {
        void onExpandChanged(boolean expandable, boolean expanded);
    }

    private final ExpandableTextView textView;
    private final View flagView;
    private OnExpandListener listener;

    public ExpandHelper(ExpandableTextView textView, View flagView) {
        this.textView = textView;
        this.flagView = flagView;
        if (flagView != null) {
            flagView.setOnClickListener(v -> textView.toggle());
        }
        textView.setOnExpandStateChangeListener(this::onStateChanged);
        updateFlag();
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.listener = listener;
    }

    public void setExpanded(boolean expanded) {
        textView.setExpanded(expanded);
        updateFlag();
    }

    private void onStateChanged(boolean expandable, boolean expanded) {
        updateFlag();
        if (listener != null) {
            listener.onExpandChanged(expandable, expanded);
        }
    }

    private void updateFlag() {
        if (flagView == null) {
            return;
        }
        flagView.setVisibility(textView.isExpandable() ? View.VISIBLE : View.GONE);
        flagView.setSelected(textView.isExpanded());
    }
}
