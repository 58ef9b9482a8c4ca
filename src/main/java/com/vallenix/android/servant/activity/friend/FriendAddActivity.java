/*
 * Shows the user's phone contacts that have mobile numbers, each with its friend status from the
 * server. If the stored preference has contacts enabled, onCreate loads the list at once;
 * otherwise it shows a tip whose button sets the preference and then loads. showList reads
 * contacts on a background AsyncTask, and loadContact then posts them in batches, starting each
 * batch from the previous one's success callback and writing each returned status onto its
 * contact. After the last batch showAll fills the adapter; a failure or a size mismatch makes
 * showRequested show only the completed batches. Item actions broadcast "add.friend" and may open
 * a message to a phone number.
 */
package com.vallenix.android.servant.activity.friend;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastIntent;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.FbActivityUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.api.friend.PostContactApi;
import com.vallenix.android.servant.data.friend.AddressFriendStatus;
import com.vallenix.android.servant.data.friend.Contact;
import com.vallenix.android.servant.ui.friend.FriendAddItem;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.servant.util.ContactUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendAddActivity extends BaseActivity {
    /**
     * Batch size for each PostContactApi call. It sets the request count in showList and the first
     * and last indexes of every batch.
     */
    private static final int CONTACTS_PER_REQUEST = 100;

    @ViewId(R.id.text_friend_search)
    private TextView goSearchFriend;

    @ViewId(R.id.list_view)
    private ListView listView;

    @ViewId(R.id.btn_add_contact)
    private Button addContactButton;

    @ViewId(R.id.tip_add_contact)
    private ViewGroup addContactTip;

    @ViewId(R.id.tip_container)
    private ViewGroup tipContainer;

    private InnerAdapter adapter;
    /**
     * Assigned in onPostExecute and read by every batch, by showRequested and by showAll. All
     * batch indexes refer to positions in this list.
     */
    private List<Contact> contacts;

    /**
     * Kept in a field so finish can cancel it.
     */
    private AsyncTask<Void, Void, List<Contact>> loadContactTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

        if (getDataSource().getPrefStore().isFriendContactEnable()) {
            // load contact
            showList();
        } else {
            // go to enable contact
            addContactTip.setVisibility(View.VISIBLE);

            addContactButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.vallenix.android.servant.util.Statistics.getInstance().logFriendEnableContact();
                    // mark user
                    getDataSource().getPrefStore().setFriendContactEnable();
                    // hide tip
                    addContactTip.setVisibility(View.GONE);
                    // load contact
                    showList();
                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
        // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so no batch requests
        // start after the activity finishes. A request already in flight is not stopped by this
        // call.
        if (loadContactTask != null) {
            loadContactTask.cancel(true);
        }
    }

    private void init() {
        goSearchFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.vallenix.android.servant.util.Statistics.getInstance().logFriendSearch("添加好友页");
                ActivityUtils.toFriendSearchActivity(getActivity());
            }
        });
        // Created once here; showList clears it and showContacts appends to it.
        adapter = new InnerAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    private void showList() {
        listView.setVisibility(View.VISIBLE);

        // clean adapter
        if (adapter.getItemCount() > 0) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }

        // load contact
        L.d(ContactUtils.TAG, "loadData start: " + System.currentTimeMillis());
        loadContactTask = new AsyncTask<Void, Void, List<Contact>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog stays up across all batches. It is dismissed only in the empty
                // branch, in showRequested or in showAll.
                mContextDelegate.showDialog(LoadingContactDialog.class);
            }

            @Override
            protected List<Contact> doInBackground(Void... params) {
                return ContactUtils.getContactsHasMobile(
                        FriendAddActivity.this.getActivity());
            }

            @Override
            protected void onPostExecute(List<Contact> contacts) {
                super.onPostExecute(contacts);
                L.d(ContactUtils.TAG, "loadContact end: " + contacts.size() +
                        "@" + System.currentTimeMillis());
                // With no contacts the empty view is shown and no server request is made.
                if (CollectionUtils.isEmpty(contacts)) {
                    onEmpty();
                    mContextDelegate.dismissDialog(LoadingContactDialog.class);
                } else {
                    FriendAddActivity.this.contacts = contacts;
                    // Ceiling division: 250 contacts gives 249/100+1 = 3 requests, 100 gives 1,
                    // and 101 gives 2.
                    int requests = (contacts.size() - 1) / CONTACTS_PER_REQUEST + 1;
                    // Request numbers are 1-based, and the batch offsets in loadContact depend on
                    // that.
                    loadContact(requests, 1);
                }
            }
        };
        loadContactTask.execute();
    }

    private void loadContact(final int requests, final int currRequest) {
        StringBuilder sb = new StringBuilder();
        // For request 3 of 250 contacts, first = 200 and last = min(300, 250) = 250, so the batch
        // holds 50 contacts.
        final int first = (currRequest - 1) * CONTACTS_PER_REQUEST;
        final int last = Math.min(currRequest * CONTACTS_PER_REQUEST, contacts.size());
        for (int i = first; i < last; i++) {
            if (i != first) {
                sb.append(",");
            }
            try {
                sb.append(RsaUtils.encrypt(JsonMapper.toJson(contacts.get(i).getAddress())));
            } catch (Exception e) {
                L.e(this, e);
                try {
                    sb.append(RsaUtils.encrypt("{}"));
                } catch (Exception ie) {
                    L.e(this, ie);
                    // If encrypting "{}" also fails, this batch is abandoned and only the earlier
                    // batches are displayed.
                    showRequested(currRequest);
                    return;
                }
            }
        }

        new PostContactApi(sb.toString()) {
            @Override
            protected void onSuccess(List<AddressFriendStatus> addressFriendStatuses) {
                super.onSuccess(addressFriendStatuses);
                // The response must hold exactly one status per contact sent, matched by position.
                // Any other size discards this batch and shows only the earlier ones.
                if (addressFriendStatuses.size() != last - first) {
                    showRequested(currRequest);
                } else {
                    for (int i = first; i < last; i++) {
                        // Response position i - first maps back to list index i; for the batch
                        // starting at 200, status 0 goes to contact 200.
                        contacts.get(i).setStatus(addressFriendStatuses.get(i - first));
                    }
                    // The next batch is started only from this success callback, so requests run
                    // strictly one after another.
                    if (currRequest < requests) {
                        loadContact(requests, currRequest + 1);
                    } else {
                        showAll();
                    }
                }
            }

            @Override
            protected void onFailed(ApiException exception) {
                super.onFailed(exception);
                showRequested(currRequest);
            }
        }.call(getActivity());
    }

    /**
     * 显示已经获取过的联系人
     *
     * @param currRequest
     */
    private void showRequested(final int currRequest) {
        // Counts only the contacts from fully completed batches. A failure on request 3 gives 200,
        // so contacts 0 to 199 are shown; a failure on request 1 gives 0, which shows the empty
        // view and an error toast.
        final int requested = (currRequest - 1) * CONTACTS_PER_REQUEST;
        if (requested > 0) {
            showContacts(contacts.subList(0, requested));
        } else {
            onEmpty();
            UIUtils.toast(R.string.tip_load_failed_server_error);
        }
        // Runs in both branches, so the loading dialog closes whether or not anything was shown.
        mContextDelegate.dismissDialog(LoadingContactDialog.class);
        L.d(ContactUtils.TAG, "showRequested: " + System.currentTimeMillis());
    }

    private void showAll() {
        this.showContacts(contacts);
        mContextDelegate.dismissDialog(LoadingContactDialog.class);
        L.d(ContactUtils.TAG, "showAll: " + System.currentTimeMillis());
    }

    private void onEmpty() {
        UIUtils.showEmptyView(tipContainer, "暂无有效的手机联系人", false);
    }

    private void showContacts(List<Contact> contactsToShow) {
        // Appends without clearing; it relies on showList having emptied the adapter before the
        // load.
        final List<Contact> list = sortContacts(contactsToShow);
        adapter.appendItems(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Splits the list into three groups in the order: contacts to add, contacts to invite, then
     * friends. The original order is kept within each group.
     */
    private List<Contact> sortContacts(final List<Contact> contacts) {
        List<Contact> toAdd = new ArrayList<Contact>();
        List<Contact> toInvite = new ArrayList<Contact>();
        List<Contact> friends = new ArrayList<Contact>();
        for (Contact contact : contacts) {
            // isFriend is tested first, so a friend goes to the friends group even if needAdd
            // would also be true.
            if (contact.isFriend()) {
                friends.add(contact);
            } else if (contact.needAdd()) {
                toAdd.add(contact);
            } else {
                toInvite.add(contact);
            }
        }

        List<Contact> sorted = new ArrayList<Contact>();
        sorted.addAll(toAdd);
        sorted.addAll(toInvite);
        sorted.addAll(friends);
        return sorted;
    }

    /**
     * One delegate instance is attached to every item view that newView creates.
     */
    private FriendAddItem.FriendAddItemDelegate friendAddItemDelegate =
                          new FriendAddItem.FriendAddItemDelegate() {

        @Override
        public String getStatPage() {
            return "添加好友页";
        }

        @Override
        public void onAdded() {
            FriendAddActivity.this.broadcastAdd();
        }

        @Override
        public void onAddDuplicated(String username) {
            // A duplicate add still broadcasts, then shows a warning dialog built with the
            // returned username.
            FriendAddActivity.this.broadcastAdd();
            mContextDelegate.showDialog(FriendAddItem.AddDuplicatedWarningDialog.class,
                    FriendAddItem.AddDuplicatedWarningDialog.newBundle(username));
        }

        @Override
        public void doInvite(String phone) {
            // The broadcast is sent before the message screen opens.
            FriendAddActivity.this.broadcastAdd();
            FriendAddActivity.this.sendInviteMessage(phone);
        }
    };

    private void sendInviteMessage(String phone) {
        String content = null;
        // Only the gaokao configuration prefills the text with the user's account; otherwise null
        // content is passed.
        if (AppConfig.getInstance().isGaokao()) {
            content = getString(R.string.friend_invite_message_gaokao, getUserLogic().getUserAccount());
        }
        FbActivityUtils.toMessage(getActivity(), phone, content);
    }

    private void broadcastAdd() {
        BroadcastIntent intent = new BroadcastIntent("add.friend");
        mContextDelegate.sendLocalBroadcast(intent);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // For group 0 items the menu title is used as the phone number to invite.
        if (item.getGroupId() == 0) {
            broadcastAdd();
            String temp = item.getTitle().toString();
            sendInviteMessage(temp);
        }
        return super.onContextItemSelected(item);
    }

    private class InnerAdapter extends FbListAdapter<Contact> {
        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getReuseId() {
            return R.id.view_friend_add_item;
        }

        @Override
        protected View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            // newView attaches the shared delegate to each new view; bindView only renders the
            // contact at that position into it.
            FriendAddItem view = new FriendAddItem(context);
            friendAddItemDelegate.delegate(view);
            return view;
        }

        @Override
        protected void bindView(int position, View view) {
            FriendAddItem itemView = (FriendAddItem) view;
            Contact contact = getItem(position);
            itemView.render(contact);
        }
    }

    public static class LoadingContactDialog extends FbProgressDialogFragment {
        @Override
        protected String getMessage() {
            return "正在获取通讯录列表";
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_add;
    }
}
