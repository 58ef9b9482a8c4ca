/*
 * Back bar for the ranking screen, with a share item on the right and a checkable title.
 * setupViews hides the share item at first and sends its taps to RankBarDelegate.onShareClick.
 * Each tap on the title toggles its check state before the new state is reported to onTitleClick.
 * toggleShare later shows or hides the share item.
 */
package com.vallenix.android.uni.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

import com.vallenix.android.servant.R;

/**
 * 排行榜
 */
public class RankBar extends BackBar {
	public static abstract class RankBarDelegate {
		public abstract void onShareClick();

		public abstract void onTitleClick(boolean checked);
	}

	private RankBarDelegate delegate;

	public RankBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RankBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RankBar(Context context) {
		super(context);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_rank_bar;
	}

	@Override
	public final void setupViews() {
		super.setupViews();
		// INVISIBLE keeps the item's space at first, while toggleShare(false) uses GONE, so the
		// bar's layout differs between the first hidden state and a later hide.
		rightView.setVisibility(View.INVISIBLE);
		rightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a delegate, share taps are ignored.
				if (delegate != null) {
					delegate.onShareClick();
				}
			}
		});

		titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The title view must be a CheckedTextView. It toggles even without a delegate,
				// and the toggle comes before the callback, so a first tap on an unchecked title
				// reports true.
				CheckedTextView me = (CheckedTextView) v;
				me.toggle();
				if (delegate != null) {
					delegate.onTitleClick(me.isChecked());
				}
			}
		});
	}

	@Override
	public final int getRightId() {
		// The right and title ids come from the helpdeskdemo R, while the layout id comes from the
		// servant R.
		return com.easemob.helpdeskdemo.R.id.checked_right;
	}

	@Override
	public final int getTitleId() {
		return com.easemob.helpdeskdemo.R.id.text_title;
	}

	/** Shows the share item once there is something to share; hiding it frees its space. */
	public void toggleShare(boolean show) {
		rightView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setDelegate(RankBarDelegate delegate) {
		this.delegate = delegate;
	}
}
