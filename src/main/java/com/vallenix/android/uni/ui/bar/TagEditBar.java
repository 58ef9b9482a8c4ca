/*
 * Customizes the shared navigation bar for the tag editing screen: it supplies its own layout and
 * view ids, reads an optional title string from XML, and makes the left view act as a back button.
 * setupViews can only show that title if parseAttributes has already stored a resource id.
 */
package com.vallenix.android.uni.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vallenix.android.common.ui.bar.NavigationBar;
import com.vallenix.android.common.ui.listener.OnBackClickListener;
import com.vallenix.android.uni.R;

public class TagEditBar extends NavigationBar {

    private int titleTextId;

    public TagEditBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TagEditBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagEditBar(Context context) {
        super(context);
    }

    @Override
    public void parseAttributes(AttributeSet attrs) {
        super.parseAttributes(attrs);

        // Index 3 of the TitleBar styleable is read as a string resource id; if it is absent,
        // titleTextId stays 0 and setupViews leaves the title alone.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBar, 0, 0);
        if (a.hasValue(3)) {
            titleTextId = a.getResourceId(3, 0);
        }
        // The TypedArray must be recycled after reading, and titleTextId is saved before this
        // call.
        a.recycle();
    }

    @Override
    public void setupViews(){
        super.setupViews();
        if (titleTextId != 0) {
            setTitle(titleTextId);
        }
        // leftView must already be bound from getLeftId by the base setup, so this runs after
        // super.setupViews().
        this.leftView.setOnClickListener(new OnBackClickListener(getContext()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_tag_edit_bar;
    }

    @Override
    public int getLeftId() {
        return R.id.checked_left;
    }

    @Override
    public int getRightId() {
        return R.id.checked_right;
    }

    @Override
    public int getTitleId() {
        return R.id.text_title;
    }

    /**
     * The view found under getTitleId must be a TextView, or this cast throws ClassCastException.
     */
    public void setTitle(int strId) {
        TextView text = (TextView) this.titleView;
        text.setText(strId);
    }
}
