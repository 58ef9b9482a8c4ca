/*
 * Lists the user's messages, opens a detail screen on tap, and offers a remove-all action behind a
 * confirmation dialog. onCreate wires the adapter and listeners, then fetches all messages; when
 * the fetch finishes, the remove-all button and the empty tip are shown or hidden by item count.
 * Tapping remove-all shows RemoveAllWarningDialog, and a DIALOG_BUTTON_CLICKED broadcast matched
 * to that dialog triggers one delete request carrying every listed id. An "update.message"
 * broadcast replaces the matching list item, which is how the status change made on the detail
 * screen reaches this list. The adapter is the state that all of these paths read and change.
 */
package com.vallenix.android.servant.activity.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.api.profile.DeleteMessageApi;
import com.vallenix.android.servant.api.profile.GetUserMessagesApi;
import com.vallenix.android.servant.broadcast.intent.UpdateMessageIntent;
import com.vallenix.android.servant.data.profile.UserMessage;
import com.vallenix.android.servant.fragment.dialog.AlertDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.List;

/**
 * "我的消息"
 */
public class MessagesActivity extends BaseActivity {
    @ViewId(R.id.checked_right)
    private View removeAllBtn;
    @ViewId(R.id.tip_container)
    private ViewGroup tipContainer;
    @ViewId(R.id.list_view)
    private ListView listView;
    /**
     * Holds the list as loaded from the server; removeAllMessages and updateMessage read ids from
     * it and change it in place.
     */
    private InnerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new InnerAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The item comes from the adapter bound to this list, so the tapped row yields its
                // UserMessage, which is handed to the detail screen.
                UserMessage userMessage = (UserMessage) adapterView.getItemAtPosition(position);
                ActivityUtils.toMessageDetail(getActivity(), userMessage);
            }
        });

        // Hidden until the fetch finishes and the adapter shows at least one message to remove.
        removeAllBtn.setVisibility(View.GONE);
        removeAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion does not start here; it waits for the dialog's button broadcast handled
                // in onBroadcast.
                mContextDelegate.showDialog(RemoveAllWarningDialog.class);
            }
        });

        getAllMessages();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_messages;
    }

    /**
     * 拉取消息.
     */
    private void getAllMessages() {
        new GetUserMessagesApi() {
            @Override
            protected void onSuccess(List<UserMessage> messages) {
                super.onSuccess(messages);
                adapter.setItems(messages);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Visibility follows the adapter's item count: with 0 items the button is hidden
                // and the empty tip shown, with 3 items the button is shown and the tip dismissed.
                removeAllBtn.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                if (adapter.getItemCount() == 0) {
                    UIUtils.showEmptyView(tipContainer, getString(R.string.tip_message_empty));
                } else {
                    UIUtils.dismissEmptyView(tipContainer);
                }
            }

            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return LoadingMessageDialog.class;
            }
        }.call(getActivity());
    }

    /**
     * 删除全部消息.
     */
    private void removeAllMessages() {
        // With no adapter or an empty list there is nothing to delete, so no request is sent.
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // Collects the id of every item currently listed, so a 3-item list sends one request
        // carrying 3 ids.
        int[] messageIds = new int[adapter.getItemCount()];
        for (int i = 0; i < adapter.getItemCount(); i++) {
            messageIds[i] = adapter.getItem(i).getId();
        }
        new DeleteMessageApi(messageIds) {
            @Override
            protected void onSuccess(Void data) {
                // The local list is cleared and the empty tip shown only in the success callback,
                // after the server has accepted the deletion.
                removeAllBtn.setVisibility(View.GONE);
                adapter.clear();
                adapter.notifyDataSetChanged();
                UIUtils.showEmptyView(tipContainer, getString(R.string.tip_message_empty));
            }

            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return MessageRemovingDialog.class;
            }
        }.call(getActivity());
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Registers this activity for the two actions that onBroadcast handles, on top of whatever
        // the base configuration already registers.
        return super.onCreateBroadcastConfig()
                .addConfig("update.message", this)
                .addConfig("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("update.message")) {
            UpdateMessageIntent updateMessageIntent = new UpdateMessageIntent(intent);
            // A JsonException while reading the message from the intent is logged and the list is
            // left unchanged.
            try {
                updateMessage(updateMessageIntent.getUserMessage());
            } catch (JsonException e) {
                L.e(this, e);
            }
        } else if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent dialogButtonClickIntent = new DialogButtonClickIntent(intent);
            // Only clicks from RemoveAllWarningDialog shown by this activity start deletion; any
            // other dialog click falls through to the base handler.
            if (dialogButtonClickIntent.match(getActivity(), RemoveAllWarningDialog.class)) {
                removeAllMessages();
            } else {
                super.onBroadcast(intent);
            }
        } else {
            super.onBroadcast(intent);
        }
    }

    /**
     * Replaces every list item whose id matches the given message and refreshes the list; a null
     * message or missing adapter returns at once, and an id not in the list changes nothing.
     */
    private void updateMessage(UserMessage userMessage) {
        if (adapter == null || userMessage == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getId() == userMessage.getId()) {
                adapter.setItem(i, userMessage);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Confirmation dialog for remove-all; it only supplies its title text.
     */
    public static class RemoveAllWarningDialog extends AlertDialogFragment {
        @Override
        protected String getTitle() {
            return getString(R.string.message_remove_all_hint);
        }
    }

    public static class LoadingMessageDialog extends ProgressDialogFragment {
    }

    public static class MessageRemovingDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.tip_message_removing);
        }
    }


    /**
     * Rows show a title and an unread icon; each row view is inflated once with a ViewHolder
     * stored in its tag, and bindView reuses that holder.
     */
    private static class InnerAdapter extends FbListAdapter<UserMessage> {
        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getReuseId() {
            return R.id.view_message_item;
        }

        @Override
        protected View newView(LayoutInflater layoutInflater, View view, ViewGroup viewGroup) {
            view = layoutInflater.inflate(R.layout.view_message_item, viewGroup, false);
            ViewHolder holder = new ViewHolder();
            // Injector fills the holder's @ViewId fields from the inflated row before the holder
            // is stored as the tag.
            Injector.inject(holder, view);
            view.setTag(holder);
            return view;
        }

        @Override
        protected void bindView(int position, View view) {
            ViewHolder holder = (ViewHolder) view.getTag();
            UserMessage userMessage = getItem(position);
            // Status 1 shows the unread icon; any other status, such as the 0 set by the detail
            // screen, hides it with INVISIBLE, which still keeps its space in the row layout.
            holder.unreadIcon.setVisibility(userMessage.getStatus() == 1
                    ? View.VISIBLE
                    : View.INVISIBLE);
            holder.titleText.setText(userMessage.getTitle());
        }

        private static class ViewHolder {
            @ViewId(R.id.image_unread)
            private ImageView unreadIcon;
            @ViewId(R.id.text_title)
            private TextView titleText;
        }
    }
}
