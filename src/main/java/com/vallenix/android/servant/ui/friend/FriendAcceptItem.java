/*
 * A list row for an incoming friend request: render fills in the nickname, an address-book contact
 * name and the school, and shows an accept action. Tapping accept sends an AddFriendApi request
 * and, on success or a duplicate, switches the row to the already-friend state. render sets userId
 * and info and the click listener reads them, so render must run before the first tap. The
 * delegate supplies the statistics page name and hears about successful accepts, and the row must
 * be hosted in an FbActivity because the request casts the context.
 */
package com.vallenix.android.servant.ui.friend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.RegUtils;
import unnamed.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.friend.AddFriendApi;
import com.vallenix.android.servant.data.friend.FriendInviter;
import com.vallenix.android.servant.data.profile.School;
import com.vallenix.android.uni.ui.SingleLineTextView;
import com.vallenix.android.servant.util.ContactUtils;
import com.vallenix.android.servant.util.Statistics;

public class FriendAcceptItem extends FbLinearLayout {
    private int userId;
    /**
     * Contact name looked up from the friend's phone in render, or null; it is sent to
     * AddFriendApi along with userId.
     */
    private String info;
    private FriendAcceptItemDelegate delegate;

    @ViewId(R.id.text_nickname)
    private TextView nicknameText;

    @ViewId(R.id.text_info)
    private SingleLineTextView infoText;

    @ViewId(R.id.text_school)
    private TextView schoolText;

    @ViewId(R.id.text_action)
    private CheckedTextView actionText;

    public FriendAcceptItem(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater,
            AttributeSet attrs) {
        super.init(context, inflater, attrs);

        inflater.inflate(R.layout.view_friend_accept_item, this);
        Injector.inject(this, this);

        actionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged on every tap, before the request's outcome is known.
                Statistics.getInstance().logFriendAccept(delegate.getStatPage());
                new AddFriendApi(userId, info, false) {
                    @Override
                    protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                        return AcceptingFriendDialog.class;
                    }

                    @Override
                    public void onSuccess(Void data) {
                        renderAction(false);
                        delegate.onAcceptFriend();
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        UIUtils.toast("接受好友请求失败");
                    }

                    // A duplicated result also switches the row to the friend state, but unlike
                    // success it does not call onAcceptFriend.
                    @Override
                    protected void onAddDuplicated() {
                        renderAction(false);
                    }
                }.call((FbActivity) getContext());
            }
        });
    }

    public void render(FriendInviter friend) {
        userId = friend.getUserId();

        // 昵称
        String nickname = friend.getNickName();
        // The logged-in user's own row shows the friend_me string; for anyone else, a blank
        // nickname is replaced by friend_no_nickname.
        if (userId == FriendListItem.getLoginUserId()) {
            nickname = getResources().getString(R.string.friend_me);
        } else if (StringUtils.isBlank(nickname)) {
            nickname = getResources().getString(R.string.friend_no_nickname);
        }
        nicknameText.setText(nickname.trim());

        // 通讯录中与手机号对应的联系人名称
        info = null;
        String phone = friend.getPhone();
        if (phone != null) {
            if (RegUtils.isPhoneNumberValid(phone)) {
                info = ContactUtils.getContactNameByPhoneNumber(getContext(), phone);
            }
        }
        if (StringUtils.isBlank(info)) {
            infoText.setVisibility(View.GONE);
        } else {
            // The name is wrapped in full-width parentheses: a contact name A shows as （A）.
            infoText.setText("（", info.trim(), "）");
            infoText.setVisibility(View.VISIBLE);
        }

        // 学校
        School schools = friend.getSchool();
        // A friend without a school shows the fixed fallback label.
        if (schools == null) {
            schoolText.setText("其他");
        } else {
            schoolText.setText(schools.getName());
        }

        // 接受
        renderAction(true);
    }

    /**
     * true shows an enabled, checked accept label; false shows a disabled, unchecked friend label.
     * The own-user row is disabled with empty text whatever is passed.
     */
    private void renderAction(boolean isNeedAccept) {
        if (userId == FriendListItem.getLoginUserId()) {
            actionText.setEnabled(false);
            actionText.setText("");
        } else {
            actionText.setEnabled(isNeedAccept);
            if (isNeedAccept) {
                actionText.setChecked(true);
                actionText.setText(
                        getResources().getString(R.string.friend_status_need_accept));
            } else {
                actionText.setChecked(false);
                actionText.setText(
                        getResources().getString(R.string.friend_status_is_friend));
            }
        }
    }

    /**
     * getStatPage names the page for the accept statistic, and onAcceptFriend runs only after a
     * successful request.
     */
    public static abstract class FriendAcceptItemDelegate {
        public abstract void onAcceptFriend();
        public abstract String getStatPage();

        public void delegate(FriendAcceptItem view) {
            view.setDelegate(this);
        }
    }

    /**
     * Loading dialog class handed to AddFriendApi while the accept request runs.
     */
    public static class AcceptingFriendDialog extends FbProgressDialogFragment {
        @Override
        protected String getMessage() {
            return "正在接受好友请求";
        }
    }

    public void setDelegate(FriendAcceptItemDelegate delegate) {
        this.delegate = delegate;
    }
}
