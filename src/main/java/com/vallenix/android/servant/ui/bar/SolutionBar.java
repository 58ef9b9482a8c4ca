/*
 * A QuestionBar variant for reviewing solutions. It replaces the question-mode setup with one that
 * hides scratch, time, browse-progress and remove, and wires back, answer card, collect and more
 * to the delegate; render sets the collect button's checked state from outside.
 */
package com.vallenix.android.servant.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.common.util.UIUtils;

public class SolutionBar extends QuestionBar {
	public SolutionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SolutionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SolutionBar(Context context) {
		super(context);
	}

	@Override
    protected void initView() {
		wrapperScratch.setVisibility(View.GONE);
		wrapperTime.setVisibility(View.GONE);
		wrapperBrowseProgress.setVisibility(View.GONE);
		wrapperRemove.setVisibility(View.GONE);

		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				delegate.onBackClick();
			}
		});
		btnAnswerCard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				delegate.onAnswerCardClick();
			}
		});
		// CheckedTextView does not toggle itself on a tap, so the button keeps its state until
		// render is called; a checked button sends false.
		btnCollect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// api 用户操作后的结果，所以这里需要传反
				delegate.onCollectClick(!btnCollect.isChecked());
			}
		});
		btnMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int posX = UIUtils.getLocationCenterX(btnMore);
				delegate.onMoreClick(posX);
			}
		});
	}

	public void render(boolean collected) {
		btnCollect.setChecked(collected);
	}
}
