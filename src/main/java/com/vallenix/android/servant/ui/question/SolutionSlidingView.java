/*
 * Header panel with a title and an optional button whose text and visibility come from a Mode.
 * render sets both each time it is called. Button clicks go to a SolutionSlidingViewDelegate,
 * which can attach itself through its own delegate method or be set directly with setDelegate.
 * applyTheme colors the background, title and button.
 */
package com.vallenix.android.servant.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.servant.R;

public class SolutionSlidingView extends FbRelativeLayout {

	@ViewId(R.id.text_btn) private TextView btnView;
	@ViewId(R.id.text_title) private TextView titleView;
	private SolutionSlidingViewDelegate delegate;
	
	public enum Mode {
		NONE, BROWSE, PRACTICE;
	};
	
	public SolutionSlidingView(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
		super.init(context, inflater, attrs);
		
		inflater.inflate(R.layout.view_solution_slidingmenu, this, true);
		Injector.inject(this, SolutionSlidingView.this);
		
		// The listener reads delegate when the button is clicked, so setDelegate may be called any
		// time after init.
		btnView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				delegate.onButtonClick();
			}
		});
	}

	public void render(String titleText, Mode mode) {
		titleView.setText(titleText);
		
		// NONE hides the button, while BROWSE and PRACTICE show it with their own string resource.
		// A null mode throws NullPointerException here, after the title has already been set.
		switch(mode) {
		case NONE:
			btnView.setVisibility(View.GONE);
			break;
		case BROWSE:
			btnView.setText(getContext().getString(R.string.browse_again));
			btnView.setVisibility(View.VISIBLE);
			break;
		case PRACTICE:
			btnView.setText(getContext().getString(R.string.practice_again));
			btnView.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	public static abstract class SolutionSlidingViewDelegate{
		
		/**
		 * Lets a delegate register itself on a view; calling delegate(view) is the same as calling
		 * view.setDelegate(this).
		 */
		public void delegate(SolutionSlidingView fragment) {
			fragment.setDelegate(this);
		}
		
		public abstract void onButtonClick();
	}
	
	public void setDelegate(SolutionSlidingViewDelegate d) {
		delegate = d;
	}
	
	@Override
	public void applyTheme() {
		super.applyTheme();
		getThemePlugin().applyBackgroundColor(this, R.color.bg_solution_slidingmenu);
		getThemePlugin().applyTextColor(titleView, R.color.text_content);
		// The chained call relies on applyTextColor returning the theme plugin.
		getThemePlugin().applyTextColor(btnView, R.color.text_btn).applyBackgroundDrawable(btnView, R.drawable.selector_bg_btn);
	}

}
