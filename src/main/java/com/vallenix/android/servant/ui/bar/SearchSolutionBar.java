/*
 * A solution bar for search results: it keeps SolutionBar's setup, then hides the answer card and
 * more wrappers after the parent has attached their listeners, so only their visibility changes.
 */
package com.vallenix.android.servant.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SearchSolutionBar extends SolutionBar {
	public SearchSolutionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SearchSolutionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchSolutionBar(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		super.initView();
		wrapperAnswerCard.setVisibility(View.GONE);
		wrapperMore.setVisibility(View.GONE);
	}
}
