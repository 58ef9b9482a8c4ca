/*
 * Abstract relative-layout bar that places up to three children, found by resource id: a left
 * container, a right container and a title. parseAttributes takes each id from XML, or from the
 * subclass default when the attribute gives 0, and reads three visibility flags. layoutChildren
 * then adds alignment rules and sets visibility on each view it finds. It runs after init inflates
 * getLayoutId and again from onFinishInflate, which then calls the subclass hook setupViews.
 */
package com.vallenix.truman.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.truman.ui.container.TmRelativeLayout;

import unnamed.NavigationStyleables;

public abstract class NavigationBar extends TmRelativeLayout {
    private boolean leftVisible;
    private boolean rightVisible;
    private boolean titleVisible;
    protected View leftContainer;
    private int leftResId;
    protected View rightContainer;
    private int rightResId;
    protected TextView titleView;
    private int titleResId;

    public NavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationBar(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setPadding(10, getPaddingTop(),
                10, getPaddingBottom());
        inflater.inflate(getLayoutId(), this, true);
        layoutChildren();
    }

    @Override
    protected void parseAttributes(AttributeSet attrs) {
        super.parseAttributes(attrs);
        TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs, NavigationStyleables.NavigationBar, 0, 0);
        // The current field value is the fallback, so an unset attribute leaves it unchanged,
        // which is 0 for a new bar.
        leftResId = typedArray.getResourceId(0, leftResId);
        rightResId = typedArray.getResourceId(1, rightResId);
        titleResId = typedArray.getResourceId(2, titleResId);

        // All three parts are visible unless the XML turns them off.
        leftVisible = typedArray.getBoolean(3, true);
        rightVisible = typedArray.getBoolean(4, true);
        titleVisible = typedArray.getBoolean(5, true);
        typedArray.recycle();

        // A subclass default is used only when the attribute gave 0. If the default is also 0,
        // that part is never looked up.
        if (leftResId == 0) leftResId = getDefaultLeftId();
        if (rightResId == 0) rightResId = getDefaultRightId();
        if (titleResId == 0) titleResId = getDefaultTitleId();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs again here because onFinishInflate fires after the children declared in XML are
        // added; views found earlier are kept.
        layoutChildren();
        // setupViews follows layoutChildren so subclasses see the containers and title already
        // found.
        setupViews();
    }

    protected void setupViews() {

    }

    private void layoutChildren() {
        // The null check means each view is set up only once, so the second call fills only the
        // parts still missing. The cast requires the view's layout params to be
        // RelativeLayout.LayoutParams.
        if ((leftResId != 0) && (findViewById(leftResId) != null) && (leftContainer == null)) {
            leftContainer = findViewById(leftResId);
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) leftContainer.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            leftContainer.setLayoutParams(layoutParams);
            leftContainer.setVisibility(leftVisible ? View.VISIBLE : View.GONE);
        }
        if ((rightResId != 0) && (findViewById(rightResId) != null) && (rightContainer == null)) {
            rightContainer = findViewById(rightResId);
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) rightContainer.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            rightContainer.setLayoutParams(layoutParams);
            rightContainer.setVisibility(rightVisible ? View.VISIBLE : View.GONE);
        }
        if ((titleResId != 0) && (findViewById(titleResId) != null) && (titleView == null)) {
            titleView = (TextView) findViewById(titleResId);
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            // Only horizontal centring is set for the title; its vertical position comes from the
            // layout.
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            titleView.setLayoutParams(layoutParams);
            titleView.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
        }
    }

    protected abstract int getLayoutId();

    public final View getRightView() {
        return rightContainer;
    }

    protected int getDefaultLeftId() {
        return 0;
    }

    protected int getDefaultRightId() {
        return 0;
    }

    protected int getDefaultTitleId() {
        return 0;
    }
}
