/*
 * A toolbar shown over a question screen: it inflates its button layout, binds the annotated view
 * fields and turns each button tap into a call on one QuestionBarDelegate. Screens drive it the
 * other way through renderEnable, renderTime and toggleTime. Subclasses choose which button
 * wrappers are visible and which listeners are attached by overriding initView, which runs at the
 * end of init once the views are bound. The delegate must be set before the first tap, because the
 * listeners call it without a null check.
 */
package com.vallenix.android.servant.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.constant.FbUIConst;
import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.ui.bar.NavigationBar;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.TimeUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;

public class QuestionBar extends FbLinearLayout implements IThemable {
	protected QuestionBarDelegate delegate;

	/**
	 * Callback set for the bar's buttons; delegate(bar) registers this object on the bar and
	 * replaces any delegate set before.
	 */
	public static abstract class QuestionBarDelegate {
		public void delegate(QuestionBar bar) {
			bar.setDelegate(this);
		}

		public abstract void onBackClick();

		/**
		 * posX is the horizontal centre of the browse-progress button, as computed by
		 * UIUtils.getLocationCenterX.
		 */
		public abstract void onBrowseProgressClick(int posX);

		/**
		 * SolutionBar passes the negation of the collect button's current checked state here, i.e.
		 * the state the tap should lead to.
		 */
		public abstract void onCollectClick(boolean preChecked);

		public abstract void onAnswerCardClick();

		public abstract void onTimeClick();

		public abstract void onMoreClick(int posX);

		public abstract void onRemoveClick();

		public abstract void onScratchClick();
	}

	@ViewId(R.id.wrapper_scratch)
	protected ViewGroup wrapperScratch;

	@ViewId(R.id.text_scratch)
	protected TextView btnScratch;

	@ViewId(R.id.wrapper_time)
	protected ViewGroup wrapperTime;

	@ViewId(R.id.text_time)
	protected CheckedTextView btnTime;

	@ViewId(R.id.wrapper_browse_progress)
	protected ViewGroup wrapperBrowseProgress;

	@ViewId(R.id.text_browse_progress)
	protected TextView btnBrowseProgress;

	@ViewId(R.id.wrapper_remove)
	protected ViewGroup wrapperRemove;

	@ViewId(R.id.wrapper_collect)
	protected ViewGroup wrapperCollect;

	@ViewId(R.id.text_collect)
	protected CheckedTextView btnCollect;

	@ViewId(R.id.text_remove)
	protected TextView btnRemove;

	@ViewId(R.id.text_back)
	protected TextView btnBack;

	@ViewId(R.id.wrapper_answercard)
	protected ViewGroup wrapperAnswerCard;

	@ViewId(R.id.text_answercard)
	protected TextView btnAnswerCard;

	@ViewId(R.id.wrapper_more)
	protected ViewGroup wrapperMore;

	@ViewId(R.id.text_more)
	protected TextView btnMore;

	public QuestionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public QuestionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuestionBar(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context, LayoutInflater inflater,
			AttributeSet attrs) {
		super.init(context, inflater, attrs);

		inflater.inflate(R.layout.view_question_bar, this);
		// The annotated fields are read right after this, so the inject call must follow the
		// inflate and come before initView.
		Injector.inject(this, this);

		setPadding(NavigationBar.DEFAULT_PADDING, 0, FbUIConst.PADDING_10DIP, 0);
		initView();
	}

	/**
	 * Question mode: the browse-progress, remove and collect wrappers are hidden, and back,
	 * scratch, answer card, time and more get listeners. Subclasses override this method, not
	 * init, to change the set.
	 */
	protected void initView() {
		wrapperBrowseProgress.setVisibility(View.GONE);
		wrapperRemove.setVisibility(View.GONE);
		wrapperCollect.setVisibility(View.GONE);

		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				delegate.onBackClick();
			}
		});
		btnScratch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				delegate.onScratchClick();
			}
		});
		btnAnswerCard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				delegate.onAnswerCardClick();
			}
		});
		btnTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				delegate.onTimeClick();
			}
		});
		btnMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button's centre X is read at tap time, so it reflects the bar's position on
				// screen when tapped.
				int posX = UIUtils.getLocationCenterX(btnMore);
				delegate.onMoreClick(posX);
			}
		});
	}

	public void renderEnable(boolean scratchEnable, boolean answerCardEnable) {
		btnScratch.setEnabled(scratchEnable);
		btnAnswerCard.setEnabled(answerCardEnable);
	}

	/**
	 * The text is replaced on every call, so a countdown is shown by calling this again with each
	 * new value.
	 */
	public void renderTime(int leftTime) {
		btnTime.setText(TimeUtils.formatDurationForQuestionBar(leftTime));
	}

	/**
	 * Only the time button's checked state changes; the delegate is not notified.
	 */
	public void toggleTime(boolean pause) {
		btnTime.setChecked(pause);
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		getThemePlugin().applyBackgroundColor(this, R.color.bg_bar);
	}

	public void setDelegate(QuestionBarDelegate delegate) {
		this.delegate = delegate;
	}
}
