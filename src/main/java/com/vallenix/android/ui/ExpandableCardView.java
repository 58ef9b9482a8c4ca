/*
 * A card with a title row and a content area that is shown or hidden. Construction inflates the
 * card layout into this view, binds its child views, reads the title attribute and wires the
 * collapse link. After that, toggle, expand and collapse set the content's visibility, notify the
 * listener, record the expanded flag and then refresh the arrow image and the collapse link.
 * setExpandable shows or hides the arrow and collapse link and makes the title row clickable or
 * not.
 */
package com.vallenix.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import unnamed.R;

public class ExpandableCardView extends LinearLayout {
    private boolean expandable = true;

    @BindView
    TextView titleView;
    @BindView
    ImageView arrowView;
    @BindView
    LinearLayout contentContainer;
    @BindView
    LinearLayout titleCustomContainer;
    @BindView
    ViewGroup titleContainer;
    @BindView
    TextView collapseView;

    private String title;
    /**
     * Starts false. Only expand and collapse change it, and toggle reads it to choose between
     * them.
     */
    private boolean expanded = false;
    private ExpandListener expandListener;

    public ExpandableCardView(Context context) {
        this(context, null);
    }

    public ExpandableCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflation must come before ButterKnife.bind, because binding looks the child views up in
        // the hierarchy just inflated. bindContent then relies on those bound views.
        LayoutInflater.from(context).inflate(R.layout.expandable_cardview_view, this, true);
        ButterKnife.bind(this);

        readAttributes(context, attrs);
        bindContent();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ExpandableCardView);
        // If the attribute is absent the title stays null, and TextView.setText then shows empty
        // text.
        title = array.getString(R.styleable.ExpandableCardView_title);
        array.recycle();
    }

    private void bindContent() {
        titleView.setText(title);
        collapseView.setOnClickListener(this::onCollapseClicked);
    }

    private void onCollapseClicked(View v) {
        collapse();
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    /**
     * Only the arrow, the collapse link and the title row's clickability change here. A later
     * expand still shows the collapse link, because updateArrow sets it from the expanded flag
     * alone.
     */
    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
        if (expandable) {
            titleContainer.setClickable(true);
            arrowView.setVisibility(VISIBLE);
            collapseView.setVisibility(VISIBLE);
        } else {
            titleContainer.setClickable(false);
            arrowView.setVisibility(GONE);
            collapseView.setVisibility(GONE);
        }
    }

    public void setTitleCustomView(int resId) {
        // Any earlier custom view is removed first, so a resId of zero or below simply clears the
        // slot.
        titleCustomContainer.removeAllViews();
        if (resId <= 0) {
            return;
        }
        // The view is inflated with no parent, so the root's own layout params are dropped. It is
        // then added with MATCH_PARENT in both directions.
        View view = LayoutInflater.from(getContext()).inflate(resId, null);
        titleCustomContainer.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @OnClick
    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    public void expand() {
        contentContainer.setVisibility(VISIBLE);
        if (expandListener != null) {
            // The listener is called before the flag is updated, so expanded still holds the old
            // value during the callback.
            expandListener.onExpandChanged(true);
        }
        this.expanded = true;
        updateArrow();
    }

    /**
     * This mirrors expand: the listener is notified before the flag changes, and updateArrow runs
     * last.
     */
    public void collapse() {
        contentContainer.setVisibility(GONE);
        if (expandListener != null) {
            expandListener.onExpandChanged(false);
        }
        this.expanded = false;
        updateArrow();
    }

    /**
     * Reads the flag that was just assigned, so it has to run after the assignment in expand and
     * collapse.
     */
    private void updateArrow() {
        if (expanded) {
            arrowView.setImageDrawable(getResources().getDrawable(R.drawable.expandable_cardview_arrow_collapse));
            collapseView.setVisibility(VISIBLE);
        } else {
            arrowView.setImageDrawable(getResources().getDrawable(R.drawable.expandable_cardview_arrow_expand));
            collapseView.setVisibility(GONE);
        }
    }

    public void setContent(View view) {
        // After this call the container holds only the given view. Callers can still add more
        // views through getContentContainer.
        contentContainer.removeAllViews();
        contentContainer.addView(view);
    }

    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public interface ExpandListener {
        void onExpandChanged(boolean expanded);
    }
}
