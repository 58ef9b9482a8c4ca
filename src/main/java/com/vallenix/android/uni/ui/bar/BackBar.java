/*
 * Navigation bar whose left item goes back. parseAttributes reads an optional title resource from
 * the TitleBar styleable, and setupViews applies it and attaches a BackClickListener to the left
 * view. The setTitle overloads write straight to titleView as a TextView. Subclasses override the
 * layout and id getters to reuse this wiring with other layouts.
 */
package com.vallenix.android.uni.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vallenix.android.common.ui.bar.NavigationBar;
import com.vallenix.android.servant.R;

import unnamed.BackClickListener;

public class BackBar extends NavigationBar {
	/**
	 * This holds the XML title resource, and 0 means none was given. setupViews reads it, so it
	 * only has an effect when parseAttributes has run before setupViews.
	 */
	private int titleResId2;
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
	public void parseAttributes(AttributeSet attrs) {
		super.parseAttributes(attrs);
		TypedArray ta = getContext().obtainStyledAttributes(attrs,
				R.styleable.TitleBar, 0, 0);
		// Index 0 is the first attribute of the TitleBar styleable. The TypedArray is recycled
		// right after reading, as Android requires.
		if (ta.hasValue(0)) {
			titleResId2 = ta.getResourceId(0,
					0);
		}
		ta.recycle();
	}

	@Override
	public void setupViews() {
		super.setupViews();
		if (titleResId2 != 0) {
			setTitle(titleResId2);
		}
		// The left view's tap handler is a BackClickListener built from this view's context.
		leftView.setOnClickListener(new BackClickListener(getContext()));
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_back_bar;
	}

	@Override
	public int getLeftId() {
		return com.easemob.helpdeskdemo.R.id.checked_left;
	}

	@Override
	public int getTitleId() {
		return com.easemob.helpdeskdemo.R.id.text_title;
	}

	/**
	 * titleView is cast on each call, so the title id from getTitleId must point at a TextView.
	 */
	public void setTitle(String title) {
		((TextView) titleView).setText(title);
	}

	public void setTitle(int resid) {
		((TextView) titleView).setText(resid);
	}

}
