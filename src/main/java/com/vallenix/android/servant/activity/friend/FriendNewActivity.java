/*
 * Lists pending friend requests, loaded once on create behind a loading dialog, and lets the user
 * accept them one by one or clear them all. Accepting happens inside each list item through a
 * shared delegate, which sends the local "add.friend" broadcast that makes the friend list reload
 * when it is next resumed. Clearing goes through a confirmation dialog whose button click returns
 * through onBroadcast to clearAll. Either an empty result or a successful clear shows the empty
 * tip and hides the clear button.
 */
package com.vallenix.android.servant.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.BroadcastIntent;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.api.friend.ClearFriendNewApi;
import com.vallenix.android.servant.api.friend.ListFriendNewApi;
import com.vallenix.android.servant.data.friend.FriendInviter;
import com.vallenix.android.servant.ui.friend.FriendAcceptItem;

import java.util.List;

public class FriendNewActivity extends BaseActivity {

    @ViewId(R.id.list_view)
    private ListView listView;
    @ViewId(R.id.tip_container)
    private ViewGroup tipContainer;
    @ViewId(R.id.checked_right)
    private View goClearAll;

    private InnerAdapter adapter;

    /**
     * One delegate is shared by every list item. Its broadcast is picked up by FriendListActivity,
     * which only flags a reload, so nothing in this screen's list changes when a request is
     * accepted.
     */
    private FriendAcceptItem.FriendAcceptItemDelegate friendAcceptItemDelegate = new FriendAcceptItem.FriendAcceptItemDelegate() {

        @Override
        public String getStatPage() {
            return "新的好友页";
        }

        @Override
        public void onAcceptFriend() {
            BroadcastIntent broadcastIntent = new BroadcastIntent("add.friend");
            mContextDelegate.sendLocalBroadcast(broadcastIntent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_new;
    }

    private void init() {
        goClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContextDelegate.showDialog(ClearFriendNewWarningDialog.class);
            }
        });
        adapter = new InnerAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    private void loadData() {
        // The clear button stays hidden until a non-empty list arrives, and any rows from an
        // earlier load are removed first.
        goClearAll.setVisibility(View.GONE);
        if (adapter.getItemCount() > 0) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
        new ListFriendNewApi() {
            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return LoadingFriendNewListDialog.class;
            }

            @Override
            protected void onSuccess(List<FriendInviter> inviters) {
                super.onSuccess(inviters);
                // An empty response shows the tip view in place of rows, and the clear button
                // stays hidden.
                if (inviters.size() == 0) {
                    onEmpty();
                } else {
                    goClearAll.setVisibility(View.VISIBLE);
                    adapter.appendItems(inviters);
                    adapter.notifyDataSetChanged();
                }
            }
        }.call(getActivity());
    }

    private void clearAll() {
        new ClearFriendNewApi() {
            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return ClearingFriendNewDialog.class;
            }

            @Override
            protected void onSuccess(Void result) {
                super.onSuccess(result);
                // The tip is shown and the adapter is emptied only after the server confirms the
                // clear. On failure the list is left as it was and a toast is shown.
                onEmpty();
                adapter.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onFailed(ApiException e) {
                super.onFailed(e);
                UIUtils.toast("清空好友请求失败");
            }
        }.call(getActivity());
    }

    private void onEmpty() {
        goClearAll.setVisibility(View.GONE);
        UIUtils.showEmptyView(tipContainer, "还没有好友请求");
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig()
                .addConfig("DIALOG_BUTTON_CLICKED", this);

    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent broadcastIntent = new DialogButtonClickIntent(intent);
            // Only the clear-all confirmation triggers clearAll; all broadcasts are still passed
            // on to super.
            if (broadcastIntent.match(this, ClearFriendNewWarningDialog.class)) {
                clearAll();
            }
        }

        super.onBroadcast(intent);
    }

    public static class ClearFriendNewWarningDialog extends FbAlertDialogFragment {
        @Override
        protected String getMessage() {
            return "确定要清空好友请求？";
        }
    }

    /**
     * No message override, so the base class decides the loading text.
     */
    public static class LoadingFriendNewListDialog extends FbProgressDialogFragment {
    }

    public static class ClearingFriendNewDialog extends FbProgressDialogFragment {
        @Override
        protected String getMessage() {
            return "正在清空";
        }
    }

    /**
     * A non-static inner class, because newView uses the activity's delegate field.
     */
    public class InnerAdapter extends FbListAdapter<FriendInviter> {

        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getReuseId() {
            return R.id.view_friend_accept_item;
        }

        @Override
        protected View newView(LayoutInflater layoutInflater, View view, ViewGroup viewGroup) {
            FriendAcceptItem itemView = new FriendAcceptItem(context);
            // The delegate is attached only when a new view is created, and reused views keep it.
            // bindView then only renders the inviter for the current position.
            friendAcceptItemDelegate.delegate(itemView);
            return itemView;
        }

        @Override
        protected void bindView(int position, View view) {
            FriendAcceptItem itemView = (FriendAcceptItem) view;
            itemView.render(getItem(position));
        }
    }
}
