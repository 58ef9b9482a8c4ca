/*
 * A list row that inflates its layout into itself and binds its three child views through the
 * injector during init. Callers pick one of two render overloads: a course-only form that hides
 * the count and divider, or a course-and-count form that writes the count followed by a localized
 * suffix string.
 */
package com.vallenix.android.servant.ui.friend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;

public class FriendDetailCountItem extends FbLinearLayout {

	@ViewId(R.id.text_course)
	private TextView courseText;

	@ViewId(R.id.text_count)
	private TextView countText;

	@ViewId(R.id.divider)
	private View divider;

	public FriendDetailCountItem(Context context) {
		super(context);
	}

	protected void init(Context context, LayoutInflater inflater,
			AttributeSet attrs) {
		super.init(context, inflater, attrs);
		inflater.inflate(R.layout.view_friend_detail_count_item, this);
		Injector.inject(this, this);
	}

	public void render(String course) {
		courseText.setText(course);
		countText.setVisibility(View.GONE);
		divider.setVisibility(View.GONE);
	}

	/**
	 * Sets text only and leaves the visibility of the count and divider as it was; for example, a
	 * count of 3 shows "3" followed by the suffix resource.
	 */
	public void render(String course, int count) {
		courseText.setText(course);
		countText.setText(count + this.getContext().getString(R.string.dao));
	}

}
