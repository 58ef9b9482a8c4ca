/*
 * A list row for an address-book contact, showing an add-friend, invite, already-friend or empty
 * action. render copies the contact's userId, status code and info into fields and collects its
 * phone numbers. The action tap then either sends an AddFriendApi request (status 1) or starts an
 * invite (status 0), picking the only phone directly or letting the user choose through a context
 * menu when there are several. Results go to a FriendAddItemDelegate, which must be set before the
 * first tap, and getLayoutId and getAlertName are hooks for subclasses.
 */
package com.vallenix.android.servant.ui.friend;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.friend.AddFriendApi;
import com.vallenix.android.servant.data.friend.Contact;
import com.vallenix.android.servant.util.Statistics;

public class FriendAddItem extends FbLinearLayout {
    protected int userId;
    /**
     * Status code from the contact: 2 renders as already friend, 1 as add, any other value as
     * invite; the tap handler acts only on 1 and 0.
     */
    protected int status;
    protected String info;
    /**
     * Phone numbers from the contact's address, or null when it has none; read by the invite
     * branch and by the context menu.
     */
    protected String[] phones;
    private FriendAddItemDelegate delegate;

    @ViewId(R.id.text_info)
    protected TextView infoText;

    @ViewId(R.id.text_action)
    private CheckedTextView actionText;

    public FriendAddItem(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater,
            AttributeSet attrs) {
        super.init(context, inflater, attrs);

        inflater.inflate(getLayoutId(), this);
        Injector.inject(this, this);

        actionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 1) {// 加为好友
                    Statistics.getInstance().logFriendAdd(delegate.getStatPage());
                    new AddFriendApi(userId, info, true) {
                        @Override
                        protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                            return AddingFriendDialog.class;
                        }

                        @Override
                        public void onSuccess(Void data) {
                            UIUtils.toast("已发送");
                            delegate.onAdded();
                        }

                        @Override
                        public void onFailed(ApiException e) {
                            UIUtils.toast("发送失败");
                        }

                        @Override
                        protected void onAddDuplicated() {
                            // The delegate gets getAlertName, which is info unless a subclass
                            // overrides it.
                            delegate.onAddDuplicated(getAlertName());
                        }
                    }.call((FbActivity) getContext());
                } else if (status == 0) {// 邀请
                    // The invite statistic is logged before the phone check, so a contact with no
                    // phones still counts a tap that does nothing else.
                    Statistics.getInstance().logFriendInvite(delegate.getStatPage());
                    if (CollectionUtils.isEmpty(phones)) return;

                    // With two or more numbers, showContextMenu opens the menu built by the
                    // listener from initContextMenu; with one, that number goes straight to
                    // doInvite.
                    if (phones.length > 1) {
                      v.showContextMenu();
                    } else {
                      delegate.doInvite(phones[0]);
                    }
                }
            }
        });
    }

    public void render(Contact contact) {
        userId = contact.getUserId();
        // getStatus() returns an object whose own getStatus() gives the int code used by
        // renderAction and the tap handler.
        status = contact.getStatus().getStatus();
        info = contact.getInfo();

        if (userId == FriendListItem.getLoginUserId()) {
            infoText.setText(getResources().getString(R.string.friend_me));
        } else {
            infoText.setText(info);
        }

        // Without an address, phones and the menu listener are cleared.
        if (contact.getAddress() != null) {
            phones = contact.getAddress().getPhones();
            initContextMenu();
        } else {
            phones = null;
            actionText.setOnCreateContextMenuListener(null);
        }

        renderAction();
    }

    public void initContextMenu() {
      // With zero or one number no menu is needed, because the tap invites directly.
      if (CollectionUtils.isEmpty(phones) || phones.length <= 1) {
          return;
      }

      actionText.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
          @Override
          public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
              menu.setHeaderTitle("请选择一个号码发送邀请");
              // At most three numbers are listed, each with an item id equal to its index in
              // phones; cancel goes in group 1 with id length. For five phones, ids 0, 1 and 2 are
              // numbers and id 3 is cancel.
              int length = Math.min(phones.length, 3);
              for (int i = 0; i < length; i++) {
                  menu.add(0, i, i, phones[i]);
              }
              menu.add(1, length, length, getResources().getString(R.string.cancel));
          }
      });
    }

    /**
     * Only the add state is checked; the invite state is enabled but unchecked, and the own-user
     * row is disabled with empty text whatever the status.
     */
    protected void renderAction() {
        if (userId == FriendListItem.getLoginUserId()) {
            actionText.setEnabled(false);
            actionText.setText("");
        } else if (status == 2) {
            actionText.setEnabled(false);
            actionText.setText(
                    getResources().getString(R.string.friend_status_is_friend));
        } else if (status == 1) {
            actionText.setEnabled(true);
            actionText.setChecked(true);
            actionText.setText(
                    getResources().getString(R.string.friend_status_need_add));
        } else {
            actionText.setEnabled(true);
            actionText.setChecked(false);
            actionText.setText(
                    getResources().getString(R.string.friend_status_need_invite));
        }
    }

    /**
     * A subclass layout must still contain text_info and text_action views, because the annotated
     * fields are bound from it.
     */
    protected int getLayoutId() {
        return R.layout.view_friend_add_item;
    }

    protected String getAlertName() {
        return info;
    }

    public static abstract class FriendAddItemDelegate {
        public abstract String getStatPage();
        public abstract void onAdded();
        /**
         * The default does nothing, so a single-number invite has no effect unless the delegate
         * overrides this.
         */
        public void doInvite(String phone) {

        }
        public abstract void onAddDuplicated(String toastMsg);
        public void delegate(FriendAddItem view) {
            view.setDelegate(this);
        }
    }

    public static class AddingFriendDialog extends FbProgressDialogFragment {
        @Override
        protected String getMessage() {
            return "正在发送好友请求";
        }
    }

    public static class AddDuplicatedWarningDialog extends FbAlertDialogFragment {
        /**
         * Stores the name under friend_name, the key getMessage reads back from the fragment
         * arguments.
         */
        public static Bundle newBundle(String friendName) {
            Bundle data = new Bundle();
            data.putString("friend_name", friendName);
            return data;
        }
        @Override
        protected String getMessage() {
            return getArguments().getString("friend_name")
                    + "已经是你的好友，不需要再添加了~";
        }
        @Override
        protected String getNegativeButtonLabel() {
            return null;
        }
    }

    public void setDelegate(FriendAddItemDelegate delegate) {
        this.delegate = delegate;
    }
}
