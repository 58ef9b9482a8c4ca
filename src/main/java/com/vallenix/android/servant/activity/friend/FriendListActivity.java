/*
 * Shows the signed-in user's friends in a paged list, with a header row that leads to pending
 * friend requests and a long-press flow for deleting a friend. Pages of 100 are requested with a
 * cursor taken from the last loaded friend. Confirmation dialogs and the "add.friend" local
 * broadcast both come back through onBroadcast. A confirmed delete calls deleteFriend with the
 * adapter index saved in the dialog's arguments. "add.friend" only sets a flag, and the next
 * onResume uses it to reload the list from the start. Every resume also calls checkFriendNew,
 * which hides the header until the request-ids call answers.
 */
package com.vallenix.android.servant.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.common.ui.loadmore.OnLoadMoreListener;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.api.friend.DeleteFriendApi;
import com.vallenix.android.servant.api.friend.ListFriendApi;
import com.vallenix.android.servant.api.friend.ListFriendNewIdsAndSaveApi;
import com.vallenix.android.servant.data.friend.FriendSimple;
import com.vallenix.android.uni.datasource.PrefStore;
import com.vallenix.android.servant.exception.NotLoginException;
import com.vallenix.android.servant.ui.friend.FriendListItem;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.List;
import java.util.Set;

public class FriendListActivity extends BaseActivity {

    /**
     * A page holding fewer items than this is treated as the last one, which ends paging.
     */
    private static final int PAGE_SIZE = 100;

    @ViewId(R.id.list_view)
    private ListViewWithLoadMore listView;
    @ViewId(R.id.checked_right)
    private View goAddFriend;

    private HeaderView headerView;

    private InnerAdapter adapter;

    /**
     * Set when an "add.friend" broadcast arrives and cleared in onResume once the list has been
     * reloaded, so a new friend shows up after returning to this screen.
     */
    private boolean added;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getCommonLogic().setFriendVisited();

        // init has to run before loadMoreData, because loadMoreData reads the adapter that init
        // creates.
        added = false;
        init();
        loadMoreData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (added) {
            // The adapter is emptied before loading so that loadMoreData starts again from the
            // zero cursor instead of appending after the old last item.
            adapter.clear();
            adapter.notifyDataSetChanged();
            loadMoreData();
            added = false;
        }
        // This runs on every resume, including the first one straight after onCreate, so the
        // header state is refreshed after visiting the requests screen.
        checkFriendNew();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_list;
    }

    private void init() {
        goAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.vallenix.android.servant.util.Statistics.getInstance().logFriendAdd("好友列表页");
                ActivityUtils.toFriendAddActivity(getActivity());
            }
        });
        // The header is added before setAdapter is called, which ListView on older Android
        // versions requires.
        this.headerView = new HeaderView(this);
        this.headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.vallenix.android.servant.util.Statistics.getInstance().logFriendNew("好友列表页");
                // Marking requests as visited makes the next checkFriendNew hide the red dot, even
                // if requests remain.
                getDataSource().getPrefStore().setFriendHasNewVisited(true);
                ActivityUtils.toFriendNewActivity(getActivity());
            }
        });
        listView.addHeaderView(this.headerView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition includes the header, and the header was added without data, so
                // a click on it yields null and is ignored here.
                FriendSimple friend = (FriendSimple) listView.getItemAtPosition(position);
                if (friend != null) {
                    com.vallenix.android.servant.util.Statistics.getInstance().logFriendDetail("好友列表页");
                    ActivityUtils.toFriendDetailActivity(getActivity(), friend.getUserId());
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                FriendSimple friend = (FriendSimple) listView.getItemAtPosition(position);
                if (friend == null) {
                    return false;
                }
                try {
                    // the current user cannot delete themselves; the long click is still consumed
                    if (friend.getUserId() == getUserLogic().getUserId()) {
                        return true;
                    }
                } catch (NotLoginException e) {
                    L.e(this, e);
                    return true;
                }
                com.vallenix.android.servant.util.Statistics.getInstance().logFriendDelete("好友列表页");
                Bundle args = new Bundle();
                // Converts the list position to an adapter index by removing the header offset;
                // with one header, position 3 becomes index 2.
                int arrayIndex = position - listView.getHeaderViewsCount();
                args.putInt("arrayIndex", arrayIndex);
                args.putInt("friend_user_id", friend.getUserId());
                args.putString("friend_name", friend.getNickname());
                // The arguments carry the index and user id to onBroadcast when the dialog's
                // button is pressed, and the name is used for the dialog message.
                mContextDelegate.showDialog(FriendDeleteWarningDialog.class, args);
                return true;
            }
        });
        this.adapter = new InnerAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    private void loadMoreData() {
        listView.setLoading(true);

        // The first page uses 0 and 0 as its cursor. Later pages send the last loaded friend's
        // user id and question count, so if the last item is user 57 with 12 questions, the
        // request is (100, 57, 12).
        int moreLastId = 0;
        int moreLastScore = 0;

        if (adapter.getItemCount() != 0) {
            FriendSimple lastFriend = adapter.getLastItem();
            moreLastId = lastFriend.getUserId();
            moreLastScore = lastFriend.getQuestionCount();
        }

        new ListFriendApi(PAGE_SIZE, moreLastId, moreLastScore) {
            @Override
            protected void onSuccess(List<FriendSimple> friends) {
                super.onSuccess(friends);

                listView.setLoading(false);

                // A short page means no more data, so the load-more footer is hidden.
                if (friends.size() < PAGE_SIZE) {
                    listView.hideLoadMore();
                } else {
                    // The listener is registered only when the first full page arrives into an
                    // empty adapter, so it is not added again on each later page.
                    if (adapter.getItemCount() == 0) {
                        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                loadMoreData();
                            }
                        });
                    }
                }
                // Items are appended after the footer decision has been made, because that
                // decision checks whether the adapter was still empty.
                adapter.appendItems(friends);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onFailed(ApiException e) {
                super.onFailed(e);
                // If nothing has loaded yet, the footer is hidden entirely. Otherwise only the
                // loading state is turned off and the friends already shown remain.
                if (adapter.getItemCount() == 0) {
                    listView.hideLoadMore();
                } else {
                    listView.setLoading(false);
                }
            }
        }.call(getActivity());
    }

    private void checkFriendNew() {
        // The header stays hidden until the API reports whether any requests exist.
        hideFriendNew();

        final PrefStore prefStore = getDataSource().getPrefStore();
        // The saved ids are handed to the API, and afterDecode overwrites them in preferences with
        // the ids that were just decoded.
        Set<Integer> storedIds = CollectionUtils.toSet(prefStore.getFriendNewIds());
        new ListFriendNewIdsAndSaveApi(storedIds) {
            @Override
            protected void afterDecode(List<Integer> ids) {
                super.afterDecode(ids);
                prefStore.setFriendNewIds(ids);
            }

            @Override
            public void afterSuccess(boolean hasFriendReq, boolean newFriendReq) {
                // The dot appears only when requests exist and the header has not been tapped
                // since the visited flag was last reset.
                showFriendNew(hasFriendReq, !prefStore.isFriendHasNewVisited());
            }
        }.call(getActivity());
    }

    /**
     * index is the adapter position captured when the warning dialog was opened. On success the
     * row at that position is removed locally rather than the list being reloaded.
     */
    private void deleteFriend(final int index, int userId) {

        new DeleteFriendApi(userId) {
            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return DeletingFriendDialog.class;
            }

            @Override
            protected void onSuccess(Void result) {
                super.onSuccess(result);
                adapter.removeItem(index);
                adapter.notifyDataSetChanged();
                UIUtils.toast("已删除");
            }

            @Override
            protected void onFailed(ApiException e) {
                super.onFailed(e);
                UIUtils.toast("删除失败");
            }
        }.call(getActivity());
    }

    private void showFriendNew(boolean hasFriend, boolean hasNew) {
        headerView.toggle(hasFriend, hasNew);
    }

    private void hideFriendNew() {
        headerView.toggle(false, false);
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig()
                .addConfig("DIALOG_BUTTON_CLICKED", this)
                .addConfig("add.friend", this);

    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent broadcastIntent = new DialogButtonClickIntent(intent);
            // Only button clicks from this screen's delete warning dialog are acted on; other
            // dialog clicks fall through to super.
            if (broadcastIntent.match(this, FriendDeleteWarningDialog.class)) {
                int arrayIndex = broadcastIntent.getArguments().getInt("arrayIndex");
                int userId = broadcastIntent.getArguments().getInt("friend_user_id");
                deleteFriend(arrayIndex, userId);
            }
        } else if (intent.getAction().equals("add.friend")) {
            // The reload is deferred to onResume, since the broadcast arrives while another screen
            // is in front.
            added = true;
        }

        super.onBroadcast(intent);
    }

    public static class FriendDeleteWarningDialog extends FbAlertDialogFragment {

        @Override
        protected String getMessage() {
            // The message includes the friend's nickname, which is read from the arguments set at
            // the long press.
            return "删除“" + getArguments().getString("friend_name") + "”后, 你也将从对方的好友列表中删除";
        }

        @Override
        protected String getPositiveButtonLabel() {
            return "删除好友";
        }
    }

    public static class DeletingFriendDialog extends FbProgressDialogFragment {
        @Override
        protected String getMessage() {
            return "正在删除";
        }
    }

    private static class HeaderView extends FbLinearLayout {

        @ViewId(R.id.dot_friend_new)
        private View friendNewDot;

        private HeaderView(Context context) {
            super(context);
        }

        @Override
        protected void init(Context context, LayoutInflater layoutInflater, AttributeSet attributeSet) {
            layoutInflater.inflate(R.layout.view_friend_list_new, this, true);
            Injector.inject(this, this);
        }

        /**
         * hasNew matters only when hasFriend is true; otherwise the whole header is hidden.
         */
        public void toggle(boolean hasFriend, boolean hasNew) {
            if (hasFriend) {
                if (hasNew) {
                    friendNewDot.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the dot's space, so the header layout does not shift when
                    // the dot toggles.
                    friendNewDot.setVisibility(View.INVISIBLE);
                }
                setVisibility(View.VISIBLE);
                setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            } else {
                setVisibility(View.GONE);
                // A hidden header inside a ListView still takes up a row, so its height is also
                // shrunk to 1 pixel alongside GONE.
                setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
            }
        }

    }

    private static class InnerAdapter extends FbListAdapter<FriendSimple> {

        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getReuseId() {
            return R.id.view_friend_list_item;
        }

        @Override
        protected View newView(LayoutInflater layoutInflater, View view, ViewGroup viewGroup) {
            return new FriendListItem(context);
        }

        @Override
        protected void bindView(int position, View view) {
            FriendListItem itemView = (FriendListItem) view;
            // Rows are numbered from 1, so the item at adapter position 0 is shown as rank 1.
            itemView.render(position + 1, getItem(position));
        }
    }
}
