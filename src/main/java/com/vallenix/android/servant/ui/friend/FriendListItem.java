/*
 * Renders one ranked friend row from a FriendSimple: the index, the display name, optional contact
 * info and the question count. Views are inflated and injected in init, so render can only work
 * after construction. The row compares the friend's user id with the logged-in id, read from the
 * shared in-memory store, to swap in a highlighted index background and a localized label for the
 * current user.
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
import unnamed.StringUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.friend.FriendSimple;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.ui.SingleLineTextView;

public class FriendListItem extends FbLinearLayout {

	@ViewId(R.id.text_index)
	private TextView indexText;

	@ViewId(R.id.text_nickname)
	private TextView nicknameText;

	@ViewId(R.id.text_info)
	private SingleLineTextView infoText;

	@ViewId(R.id.text_no_count)
	private TextView noCountText;

	@ViewId(R.id.text_count)
	private TextView countText;

	@ViewId(R.id.text_quantifier)
	private TextView quantifierText;

	public FriendListItem(Context context) {
		super(context);
	}

	protected void init(Context context, LayoutInflater inflater,
			AttributeSet attrs) {
		super.init(context, inflater, attrs);
		inflater.inflate(R.layout.view_friend_list_item, this);
		Injector.inject(this, this);
	}

	public void render(int index, FriendSimple friend) {
		indexText.setText(String.valueOf(index));
		// A zero question count hides the index (INVISIBLE keeps its space) along with the count
		// and quantifier, and shows the no-count label instead. Any other count reverses all four,
		// so a reused row is reset either way.
		if (friend.getQuestionCount() == 0) {
			indexText.setVisibility(View.INVISIBLE);
			noCountText.setVisibility(View.VISIBLE);
			countText.setVisibility(View.GONE);
			quantifierText.setVisibility(View.GONE);
		} else {
			indexText.setVisibility(View.VISIBLE);
			noCountText.setVisibility(View.GONE);
			countText.setVisibility(View.VISIBLE);
			quantifierText.setVisibility(View.VISIBLE);
		}
		int indexBgId = R.drawable.bg_friend_index;
		String nickname = friend.getNickname();
		// The current user takes precedence over the blank-nickname fallback; a blank name for
		// anyone else gets the no-nickname string.
		if (friend.getUserId() == getLoginUserId()) {
			indexBgId = R.drawable.bg_friend_index_me;
			nickname = getResources().getString(R.string.friend_me);
		} else if (StringUtils.isBlank(nickname)) {
			nickname = getResources().getString(R.string.friend_no_nickname);
		}
		indexText.setBackgroundResource(indexBgId);
		nicknameText.setText(nickname);
		String info = friend.getInfoInPhone();
		// Info is hidden for the current user or when it is blank. Otherwise it is trimmed and
		// wrapped in full-width parentheses, so " Mom " shows as （Mom）.
		if (friend.getUserId() == getLoginUserId() || StringUtils.isBlank(info)) {
			infoText.setVisibility(View.GONE);
		} else {
			infoText.setText("（", info.trim(), "）");
			infoText.setVisibility(View.VISIBLE);
		}
		countText.setText(String.valueOf(friend.getQuestionCount()));
	}

	/**
	 * Static so other rows, such as FriendSearchItem, share the same logged-in id lookup.
	 */
	public static int getLoginUserId() {
		return DataSource.getInstance().getMemStore().getLoginUserId();
	}

}
