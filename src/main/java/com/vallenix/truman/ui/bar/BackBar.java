/*
 * Navigation bar whose left view performs a back action and whose title can come from an XML
 * attribute. parseAttributes keeps the title resource. setupViews then applies it, wires the left
 * click and sets the bar background. Subclasses change the back behaviour through interceptBack
 * and the layout and view ids through the getters.
 */
package com.vallenix.truman.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.easemob.helpdeskdemo.R;

import unnamed.BackClickListener;
import unnamed.Styleables;

public class BackBar extends NavigationBar {
    private int titleTextResId;

    public BackBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BackBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackBar(Context context) {
        super(context);
    }

    @Override
    protected void parseAttributes(AttributeSet attrs) {
        super.parseAttributes(attrs);
        TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs, Styleables.TitleBar, 0, 0);
        // Only a present attribute overwrites the field, so without it titleTextResId stays 0 and
        // setupViews sets no title.
        if (typedArray.hasValue(0)) {
            titleTextResId = typedArray.getResourceId(0, 0);
        }
        typedArray.recycle();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        if (titleTextResId != 0) setTitle(titleTextResId);
        if (this.leftContainer != null) {
            this.leftContainer.setOnClickListener(new OnClickListener() {
                // Created once for this listener and reused on every click.
                private BackClickListener backAction = new BackClickListener(BackBar.this.getContext());

                public void onClick(View view) {
                    if (!interceptBack())
                        this.backAction.onClick(view);
                }
            });
        }
        // Runs after the title and click setup and replaces any background the layout gave the
        // bar.
        setBackgroundResource(R.color.title_bar_bg);
    }

    @Override
    protected int getLayoutId() {
        return com.vallenix.android.servant.R.layout.view_back_bar;
    }

    /**
     * No right default is given here, so the right container is found only when an attribute names
     * it.
     */
    @Override
    protected int getDefaultLeftId() {
        return R.id.checked_left;
    }

    @Override
    protected int getDefaultTitleId() {
        return R.id.text_title;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Returns true to skip the default back action of the left view.
     */
    protected boolean interceptBack() {
        return false;
    }
}
