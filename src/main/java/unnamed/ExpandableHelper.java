package unnamed;

import android.view.View;

import com.vallenix.android.ui.expandabletextview.ExpandableTextView;

/**
 * Joins an {@link ExpandableTextView} to the flag view that expands and collapses it: a tap on the
 * flag toggles the text, the flag shows only while the text is longer than its collapsed lines,
 * and it is selected (drawn turned) while the text is expanded.
 */
public class ExpandableHelper {

    /** Told of each change of the expanded state; byUser is true for a tap on the flag. */
    public interface OnExpandChangeListener {
        void onExpandChange(boolean expanded, boolean byUser);
    }

    private final ExpandableTextView textView;
    private final View expandFlag;
    private ExpandableTextView.OnExpandStateChangeListener stateListener;
    private OnExpandChangeListener changeListener;
    private boolean byUser;

    public ExpandableHelper(ExpandableTextView textView, View expandFlag) {
        this.textView = textView;
        this.expandFlag = expandFlag;
        expandFlag.setVisibility(textView.isExpandable() ? View.VISIBLE : View.GONE);
        expandFlag.setOnClickListener(v -> {
            byUser = true;
            textView.toggle();
            byUser = false;
        });
        textView.setOnExpandStateChangeListener((expandable, expanded) -> {
            expandFlag.setVisibility(expandable || expanded ? View.VISIBLE : View.GONE);
            expandFlag.setSelected(expanded);
            if (stateListener != null) {
                stateListener.onExpandStateChanged(expandable, expanded);
            }
            if (changeListener != null) {
                changeListener.onExpandChange(expanded, byUser);
            }
        });
    }

    public void setMaxCollapsedLines(int lines) {
        textView.setMaxCollapsedLines(lines);
    }

    /** Expands or collapses the text (the listeners are told when the state changes). */
    public void setExpanded(boolean expanded) {
        textView.setExpanded(expanded);
        expandFlag.setSelected(expanded);
    }

    /** The state the text starts in, set without telling the listeners. */
    public void setInitialExpanded(boolean expanded) {
        OnExpandChangeListener change = changeListener;
        ExpandableTextView.OnExpandStateChangeListener state = stateListener;
        changeListener = null;
        stateListener = null;
        setExpanded(expanded);
        changeListener = change;
        stateListener = state;
    }

    public void setOnExpandStateChangeListener(ExpandableTextView.OnExpandStateChangeListener listener) {
        this.stateListener = listener;
    }

    public void setOnExpandChange(OnExpandChangeListener listener) {
        this.changeListener = listener;
    }
}
