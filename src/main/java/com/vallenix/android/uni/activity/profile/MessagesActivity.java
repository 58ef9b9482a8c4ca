/*
 * Lists the user's messages, marks unread ones with an icon, and supports deleting all of them at
 * once. GetUserMessagesApi fills the adapter. When it finishes, the code shows or hides the
 * remove-all button and the empty tip, and sets viewedUnreadMessageCount to the number of unread
 * items. Remove-all opens a warning dialog. Its button click comes back as a DIALOG_BUTTON_CLICKED
 * broadcast that runs DeleteMessageApi on every listed id. An "update.message" broadcast replaces
 * the entry with the same id, for example after the detail screen marks a message read. In onPause
 * the screen records that messages were visited, together with the current count.
 */
package com.vallenix.android.uni.activity.profile;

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
import com.vallenix.android.common.util.DateUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.api.profile.DeleteMessageApi;
import com.vallenix.android.servant.api.profile.GetUserMessagesApi;
import com.vallenix.android.servant.broadcast.intent.UpdateMessageIntent;
import com.vallenix.android.servant.data.profile.UserMessage;
import com.vallenix.android.servant.fragment.dialog.AlertDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.util.ActivityUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MessagesActivity extends BaseActivity {
    @ViewId(R.id.list_view)
    private ListView listView;
    @ViewId(R.id.tip_container)
    private ViewGroup tipContainer;
    @ViewId(R.id.checked_right)
    private View removeAllBtn;

    private InnerAdapter adapter;

    /**
     * Holds the number of unread messages still not opened. It starts from the loaded list, drops
     * by one for each unread item tapped, and never goes below zero. For example, 3 unread loaded
     * and 2 of them opened leaves 1. onPause passes the value to the common logic.
     */
    private int viewedUnreadMessageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new InnerAdapter(getActivity());
        // Reset here, then set for real in onFinish of the first load.
        viewedUnreadMessageCount = 0;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(getActivity(), "notice_view_detail");
                UserMessage message = (UserMessage) parent.getItemAtPosition(position);
                // status 1 means unread
                if (message.getStatus() == 1) {
                    if (viewedUnreadMessageCount > 0) {
                        viewedUnreadMessageCount--;
                    }
                }
                ActivityUtils.toMessageDetail(getActivity(), message);
            }
        });

        // Hidden until a load finishes with at least one message, so remove-all cannot be offered
        // for an empty list.
        removeAllBtn.setVisibility(View.GONE);
        removeAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getBaseContext(), "notice_delete");
                mContextDelegate.showDialog(RemoveAllWarningDialog.class);
            }
        });
        getAllMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This runs on every pause, including when a message detail is opened on top of this
        // screen, so the stored count stays current.
        getCommonLogic().setMessagesVisited(true);
        getCommonLogic().setViewedUnreadMessageCount(viewedUnreadMessageCount);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_messages;
    }

    private void getAllMessages() {
        new GetUserMessagesApi() {
            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return LoadingMessageDialog.class;
            }

            @Override
            protected void onSuccess(List<UserMessage> messages) {
                // The full list from the server replaces whatever the adapter held before.
                super.onSuccess(messages);
                adapter.setItems(messages);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // The button state and the empty tip both depend on the adapter's item count after
                // the request. If the request failed, that is whatever the adapter already held.
                removeAllBtn.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                if (adapter.getItemCount() == 0) {
                    UIUtils.showEmptyView(tipContainer, MessagesActivity.this.getString(R.string.tip_message_empty));
                } else {
                    UIUtils.dismissEmptyView(tipContainer);
                }
                // Recomputed after each load from the items' status values. An empty list gives 0.
                viewedUnreadMessageCount = getUnreadMessageCount();
            }
        }.call(getActivity());
    }

    private void removeAllMessages() {
        // Guards against running before onCreate has built the adapter, and against sending a
        // delete request with no ids.
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // Collects the id of every item now shown, in list order. For example, items with ids 7, 9
        // and 12 give the array [7, 9, 12].
        int[] ids = new int[adapter.getItemCount()];
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids[i] = adapter.getItem(i).getId();
        }
        new DeleteMessageApi(ids) {
            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return MessageRemovingDialog.class;
            }

            @Override
            protected void onSuccess(Void aVoid) {
                // The list is cleared only after the server confirms the delete. If the request
                // fails, the messages stay on screen.
                removeAllBtn.setVisibility(View.GONE);
                adapter.clear();
                adapter.notifyDataSetChanged();
                UIUtils.showEmptyView(tipContainer, MessagesActivity.this.getString(R.string.tip_message_empty));
                // Once every message is gone, none is left unread to open, so the count becomes 0.
                if (viewedUnreadMessageCount > 0) {
                    viewedUnreadMessageCount = 0;
                }
            }
        }.call(getActivity());
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Listens both for message updates and for dialog button clicks. The latter is how the
        // remove-all confirmation reaches this activity.
        return super.onCreateBroadcastConfig()
                .addConfig("update.message", this)
                .addConfig("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("update.message")) {
            UpdateMessageIntent broadcast = new UpdateMessageIntent(intent);
            try {
                updateMessage(broadcast.getUserMessage());
            } catch (JsonException e) {
                L.e(this, e);
            }
        } else if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent broadcast = new DialogButtonClickIntent(intent);
            // Only a click from RemoveAllWarningDialog starts the delete. Other dialog clicks go
            // to the base class.
            if (broadcast.match(getActivity(), RemoveAllWarningDialog.class)) {
                MobclickAgent.onEvent(getBaseContext(), "clear_message");
                removeAllMessages();
            } else {
                super.onBroadcast(intent);
            }
        } else {
            super.onBroadcast(intent);
        }
    }

    private void updateMessage(UserMessage newMessage) {
        // Skips the update when the screen has no adapter yet, or when the broadcast carried no
        // message.
        if (adapter == null || newMessage == null) {
            return;
        }
        // The loop does not stop at the first hit, so every entry with the same id is replaced. If
        // no id matches, nothing changes.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getId() == newMessage.getId()) {
                adapter.setItem(i, newMessage);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private static class InnerAdapter extends FbListAdapter<UserMessage> {

        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getReuseId() {
            return R.id.view_message_item;
        }

        @Override
        protected View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.view_message_item, parent, false);
            ViewHolder holder = new ViewHolder();
            Injector.inject(holder, view);
            view.setTag(holder);
            return view;
        }

        @Override
        protected void bindView(int position, View view) {
            ViewHolder holder = (ViewHolder) view.getTag();
            UserMessage message = getItem(position);
            // INVISIBLE, unlike GONE, keeps the icon's space, so read and unread rows keep the
            // same layout.
            holder.unreadIcon.setVisibility(message.getStatus() == 1 ?
                    View.VISIBLE : View.INVISIBLE);
            holder.messageTitle.setText(message.getTitle());
            holder.messageTime.setText(DateUtils.chineseDate(message.getTimestamp()));
        }

        private static class ViewHolder {
            @ViewId(R.id.message_title)
            private TextView messageTitle;
            @ViewId(R.id.message_time)
            private TextView messageTime;
            @ViewId(R.id.message_unread)
            private ImageView unreadIcon;
        }
    }

    /**
     * Counts the items whose status is 1, which means unread. onFinish uses it to start
     * viewedUnreadMessageCount.
     */
    private int getUnreadMessageCount() {
        int count = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getStatus() == 1) count++;
        }
        return count;
    }

    public static class LoadingMessageDialog extends ProgressDialogFragment {
    }

    /**
     * Shown as the loading indicator while DeleteMessageApi runs, with the "removing" tip as its
     * text.
     */
    public static class MessageRemovingDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.tip_message_removing);
        }
    }

    /**
     * The confirmation shown before deleting everything. Its confirm click arrives in onBroadcast,
     * and cancelling it is only logged as an analytics event.
     */
    public static class RemoveAllWarningDialog extends AlertDialogFragment {
        @Override
        protected String getTitle() {
            return getString(R.string.message_remove_all_hint);
        }

        @Override
        protected void onCancel() {
            super.onCancel();
            MobclickAgent.onEvent(getActivity(), "cancel_clear_message");
        }
    }
}
