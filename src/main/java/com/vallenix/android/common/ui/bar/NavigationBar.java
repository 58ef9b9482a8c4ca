/*
 * Abstract RelativeLayout bar with up to three slots, left, right and title, each found by a
 * resource id. parseAttributes reads the slot ids and visibility flags from XML and falls back to
 * the subclass id hooks when an id is absent. initViews pads the sides, inflates the subclass
 * layout into the bar and binds the slots. onFinishInflate binds again and then runs setupViews. A
 * slot is bound at most once, because bindViews skips any slot whose view is already set.
 */
package com.vallenix.android.common.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.vallenix.android.common.ui.container.FbRelativeLayout;

import unnamed.DisplayUtils;
import com.vallenix.android.servant.R;

public abstract class NavigationBar extends FbRelativeLayout {

    //left
    protected View leftView;

    /**
     * Read from XML with a default of true; bindViews turns false into GONE for the left view.
     */
    protected boolean leftVisible;

    /**
     * Stays 0 when neither the attribute nor getLeftId gives an id, and 0 leaves the slot unbound.
     */
    private int leftResId;

    //right
    protected View rightView;

    protected boolean rightVisible;

    private int rightResId;

    //title
    protected View titleView;

    protected boolean titleVisible;

    private int titleResId;
    /**
     * This is 10 dp in pixels, worked out once when the class loads and used as the left and right
     * padding; the top and bottom padding are kept.
     */
    public final static int DEFAULT_PADDING = DisplayUtils.dp2px(10);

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
    protected void initViews(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initViews(context, inflater, attrs);
        setPadding(DEFAULT_PADDING,
                getPaddingTop(),
                DEFAULT_PADDING,
                getPaddingBottom());
        inflater.inflate(getLayoutId(), this, true);
        bindViews();
    }

    @Override
    public void parseAttributes(AttributeSet attrs) {
        super.parseAttributes(attrs);
        // An id attribute falls back to the field's current value, and a 0 result then falls back
        // to the subclass hook, so an XML id wins over the hook. For example, with no naviTitle
        // attribute and getTitleId returning title_bar_title, titleResId ends up as
        // title_bar_title.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NavigationBar, 0, 0);
        leftResId = a.getResourceId(R.styleable.NavigationBar_naviLeft, leftResId);
        rightResId = a.getResourceId(R.styleable.NavigationBar_naviRight, rightResId);
        titleResId = a.getResourceId(R.styleable.NavigationBar_naviTitle, titleResId);
        leftVisible = a.getBoolean(R.styleable.NavigationBar_leftVisible, true);
        rightVisible = a.getBoolean(R.styleable.NavigationBar_rightVisible, true);
        titleVisible = a.getBoolean(R.styleable.NavigationBar_titleVisible, true);
        // recycle must come after the last read from the TypedArray.
        a.recycle();

        if (leftResId == 0) {
            leftResId = getLeftId();
        }
        if (rightResId == 0) {
            rightResId = getRightId();
        }
        if (titleResId == 0) {
            titleResId = getTitleId();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This pass picks up children declared inside the bar in XML; slots already bound in
        // initViews are skipped, so their rules are not added twice.
        bindViews();
        setupViews();
    }

    /**
     * Inflated into the bar by initViews; slots bind only to views in it, or to XML children, that
     * carry the slot ids.
     */
    public abstract int getLayoutId();

    public int getLeftId() {
        return 0;
    }

    public int getRightId() {
        return 0;
    }

    public int getTitleId() {
        return 0;
    }

    public void setupViews() {

    }

    public void bindViews() {
        // A slot binds only when its id is non-zero, a view with that id exists and nothing is
        // bound yet. The cast needs RelativeLayout.LayoutParams, which a direct child of this bar
        // has.
        if (leftResId != 0 && findViewById(leftResId) != null && leftView == null) {
            leftView = findViewById(leftResId);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            leftView.setLayoutParams(layoutParams);
            leftView.setVisibility(leftVisible ? View.VISIBLE : View.GONE);
        }
        if (rightResId != 0 && findViewById(rightResId) != null && rightView == null) {
            rightView = findViewById(rightResId);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            rightView.setLayoutParams(layoutParams);
            rightView.setVisibility(rightVisible ? View.VISIBLE : View.GONE);
        }
        // The title is centred horizontally only; unlike the sides, it gets no vertical-centre
        // rule.
        if (titleResId != 0 && findViewById(titleResId) != null && titleView == null) {
            titleView = findViewById(titleResId);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            titleView.setLayoutParams(layoutParams);
            titleView.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * This accessor and the other two return null while their slot is unbound.
     */
    public View leftView() {
        return leftView;
    }

    public View rightView() {
        return rightView;
    }

    public View titleView() {
        return titleView;
    }

    /**
     * Returns the same view as rightView(); TitleBar overrides this one as final.
     */
    public View getRightView() {
        return rightView;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(this, R.color.navigation_bar_bg);
    }
}
