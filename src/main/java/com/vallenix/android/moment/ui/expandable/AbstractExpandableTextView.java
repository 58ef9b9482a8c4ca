package com.vallenix.android.moment.ui.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.servant.R;

/**
 * A text shown collapsed to a few lines. When expandable, a toggle beside it ("展开"/"收起") opens
 * and closes it; when not, it stays collapsed with no toggle. A tap on the text is the content's.
 */
public abstract class AbstractExpandableTextView extends LinearLayout {

    /** Hears the text being opened or closed and taps on it. */
    public interface OnExpandedListener {
        void onExpandStateChanged(boolean isExpanded, boolean fromUser);

        void onContentClick();
    }

    private static final int COLLAPSED_LINES = 3;

    private final TextView contentView;
    private final TextView expandView;
    private boolean expandable = true;
    private boolean expanded;
    private OnExpandedListener listener;

    public AbstractExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(getExpandViewOrientation());
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        contentView = findViewById(R.id.expandable_content);
        expandView = findViewById(R.id.expandable_toggle);
        contentView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onContentClick();
            }
        });
        expandView.setOnClickListener(v -> {
            expanded = !expanded;
            refresh();
            if (listener != null) {
                listener.onExpandStateChanged(expanded, true);
            }
        });
        refresh();
    }

    protected abstract int getLayoutId();

    protected abstract int getExpandViewOrientation();

    public void setText(CharSequence text) {
        contentView.setText(text);
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
        if (!expandable) {
            expanded = false;
        }
        refresh();
    }

    public void setOnExpandedListener(OnExpandedListener listener) {
        this.listener = listener;
    }

    private void refresh() {
        contentView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        expandView.setVisibility(expandable ? View.VISIBLE : View.GONE);
        expandView.setText(expanded ? "收起" : "展开");
    }
}
