/*
 * Extends FriendAddItem to show one search result. render copies the user id, the status and a
 * resolved nickname into fields, picks a contact line to display, and then calls renderAction,
 * which works from those fields. The resolved nickname is kept in a field because getAlertName
 * returns it later, after render has run.
 */
package com.vallenix.android.servant.ui.friend;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.util.RegUtils;
import unnamed.StringUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.friend.FriendWithStatus;
import com.vallenix.android.servant.util.ContactUtils;

public class FriendSearchItem extends FriendAddItem {

	@ViewId(R.id.text_nickname)
	private TextView nicknameView;

	private String nickname;

	public FriendSearchItem(Context context) {
		super(context);
	}

	public void render(FriendWithStatus friend) {
		userId = friend.getUserId();
		status = friend.getStatus();
		nickname = friend.getNickName();
		if (userId == FriendListItem.getLoginUserId()) {
			nickname = getResources().getString(R.string.friend_me);
		} else if (StringUtils.isBlank(nickname)) {
			nickname = getResources().getString(R.string.friend_no_nickname);
		}
		nicknameView.setText(nickname);
		// info is reset on every render so a contact name from an earlier result does not carry
		// over; it is set to the phone-book name only for a valid phone.
		info = null;
		String infoShowed = null;
		String phone = friend.getPhone();
		String email = friend.getEmail();
		// A valid phone wins over a valid email. If neither passes validation, infoShowed stays
		// null and the info line is hidden.
		if (phone != null && RegUtils.isPhoneNumberValid(phone)) {
			info = ContactUtils.getContactNameByPhoneNumber(getContext(), phone);
			infoShowed = phone;
		} else if (email != null && RegUtils.isEmailValid(email)) {
			infoShowed = email;
		}
		if (StringUtils.isBlank(infoShowed)) {
			infoText.setVisibility(View.GONE);
		} else {
			infoText.setText(infoShowed);
			infoText.setVisibility(View.VISIBLE);
		}
		renderAction();
	}

	protected int getLayoutId() {
		return R.layout.view_friend_search_item;
	}

	@Override
	protected String getAlertName() {
		return nickname;
	}

}
