/*
 * A solution bar for the wrong-question list: after SolutionBar's setup it hides the answer card,
 * shows browse-progress and remove, and forwards their taps to the delegate, with the
 * browse-progress tap carrying the button's horizontal centre.
 */
package com.vallenix.android.servant.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.common.util.UIUtils;

public class WrongSolutionBar extends SolutionBar {
	public WrongSolutionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WrongSolutionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WrongSolutionBar(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		// This must run first, because the parent hides the browse-progress and remove wrappers
		// that are made visible below.
		super.initView();

		wrapperAnswerCard.setVisibility(View.GONE);
		wrapperBrowseProgress.setVisibility(View.VISIBLE);
		wrapperRemove.setVisibility(View.VISIBLE);

		btnBrowseProgress.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int posX = UIUtils.getLocationCenterX(btnBrowseProgress);
				delegate.onBrowseProgressClick(posX);
			}
		});
		btnRemove.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				delegate.onRemoveClick();
			}
		});
	}
}
