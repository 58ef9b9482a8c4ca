/*
 * Lets the user look up one account by email or mobile number and add it as a friend from the
 * result list. Typing updates the search bar, and a search key, enter key or the action button
 * starts doSearch, which validates the text, cancels any earlier request and shows at most one
 * result through InnerAdapter. The single action button doubles as cancel: its label, set by
 * renderSearchBar, decides whether a click leaves the screen or searches. Successful or duplicate
 * adds from a result item send a local "add.friend" broadcast.
 */
package com.vallenix.android.servant.activity.friend;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastIntent;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.misc.FormValidator;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RegUtils.AccountType;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.api.friend.SearchFriendApi;
import com.vallenix.android.servant.data.friend.FriendWithStatus;
import com.vallenix.android.servant.ui.friend.FriendAddItem;
import com.vallenix.android.servant.ui.friend.FriendSearchItem;

public class FriendSearchActivity extends BaseActivity {

    /**
     * Holds the latest search request so that the next search can cancel it before starting its
     * own.
     */
    private SearchFriendApi api;

    @ViewId(R.id.list_view)
    private ListView listView;
    @ViewId(R.id.text_input)
    private EditText inputView;
    @ViewId(R.id.image_delete)
    private View deleteAllView;
    @ViewId(R.id.btn_action)
    private TextView actionView;
    @ViewId(R.id.divider_section)
    private View sectionDivider;

    private InnerAdapter adapter;

    /**
     * Attached to every result view in InnerAdapter.newView. A duplicate add still sends the
     * broadcast, then also shows a warning dialog built from the returned name.
     */
    private FriendAddItem.FriendAddItemDelegate friendAddItemDelegate = new FriendAddItem.FriendAddItemDelegate() {

        @Override
        public void onAdded() {
            broadcastAdd();
        }

        @Override
        public void onAddDuplicated(final String name) {
            broadcastAdd();
            mContextDelegate.showDialog(FriendAddItem.AddDuplicatedWarningDialog.class,
                    FriendAddItem.AddDuplicatedWarningDialog.newBundle(name));
        }

        @Override
        public String getStatPage() {
            return "搜索好友页";
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // The section divider colour tracks input focus, using the focused colour only while the
        // field has focus.
        inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getThemePlugin().applyBackgroundDrawable(sectionDivider, R.color.search_input_divider_focused);
                } else {
                    getThemePlugin().applyBackgroundDrawable(sectionDivider, R.color.search_input_divider);
                }
            }
        });

        // Only the key-up event triggers a search, so one press searches once; returning true
        // consumes it, while every other key event falls through to normal handling.
        inputView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP
                        && (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                renderSearchBar(s.toString().trim());
            }
        });
        // The watcher reacts only to later edits, so the bar is rendered once here from the
        // current text.
        renderSearchBar(getKeyword());

        deleteAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.setText("");
            }
        });
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's role is read back from its label, which renderSearchBar sets: empty
                // input shows cancel and leaves the screen, any other input searches.
                if (actionView.getText().equals(getString(R.string.cancel))) {
                    onBackPressed();
                } else {
                    doSearch();
                }
            }
        });

        adapter = new InnerAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    private String getKeyword() {
        return inputView.getText().toString().trim();
    }

    private void doSearch() {
        String keyword = getKeyword();
        // Cancelling first means a slow earlier response cannot replace the list after a newer
        // search, and this happens even when the new input turns out invalid.
        if (api != null) {
            api.cancel();
        }

        String mobile = null;
        String email = null;
        // Exactly one of mobile or email is filled, chosen by the account type of the trimmed
        // keyword.
        AccountType type = checkInput(keyword);
        if (type == AccountType.EMAIL) {
            email = keyword;

        } else if (type == AccountType.MOBILE) {
            mobile = keyword;

        } else {
            // Invalid or unrecognised input sends no request; checkInput has already shown a toast
            // for the invalid case.
            return;
        }
        api = new SearchFriendApi(mobile, email) {
            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return SearchingFriendNewDialog.class;
            }

            @Override
            protected void onStart() {
                super.onStart();
                adapter.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onSuccess(FriendWithStatus friend) {
                super.onSuccess(friend);
                if (friend == null) { // 请求成功，但是没有返回数据，说明账号不存在
                    userNotExist();
                } else {
                    adapter.appendItem(friend);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFailed(ApiException e) {
                // Every failure is reported with the same no-such-account dialog as an empty
                // success.
                super.onFailed(e);
                userNotExist();
            }

            private void userNotExist() {
                mContextDelegate.showDialog(NoSuchAccountWarningDialog.class);
            }
        };
        api.call(getActivity());
    }

    /**
     * Returns the detected type only when the validator gives no tip. A non-null tip, using the
     * empty-input or malformed-input message passed in, is toasted and turned into INVALID.
     */
    private AccountType checkInput(String keyword) {
        AccountType type = RegUtils.determineAccountType(keyword);
        String tip = FormValidator.getCheckAccountTip(getActivity(), type, keyword, "请输入邮箱/手机号",
                "请输入正确的邮箱/手机号");
        if (tip != null) {
            UIUtils.toast(tip);
            return AccountType.INVALID;
        }
        return type;
    }

    public static class NoSuchAccountWarningDialog extends FbAlertDialogFragment {
        @Override
        protected String getMessage() {
            return "该帐号不存在，请检查帐号填写是否正确";
        }

        @Override
        protected String getNegativeButtonLabel() {
            return null;
        }
    }

    public static class SearchingFriendNewDialog extends FbProgressDialogFragment {
        @Override
        protected String getMessage() {
            return "正在搜索";
        }
    }

    private void broadcastAdd() {
        // Local broadcast with action "add.friend", sent for both a new add and a duplicate add.
        BroadcastIntent intent = new BroadcastIntent("add.friend");
        mContextDelegate.sendLocalBroadcast(intent);
    }

    /**
     * Example: "  " is trimmed by the caller to "", giving the cancel label and a hidden clear
     * icon, while "a" gives the search label and a visible clear icon.
     */
    private void renderSearchBar(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            actionView.setText(R.string.cancel);
            deleteAllView.setVisibility(View.GONE);

        } else {
            actionView.setText(R.string.search);
            deleteAllView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_search;
    }

    /**
     * Each item is a FriendWithStatus. newView wires the add delegate only when a view is created,
     * and bindView only renders, so recycled views keep their delegate.
     */
    public class InnerAdapter extends FbListAdapter<FriendWithStatus> {

        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getReuseId() {
            return R.id.view_friend_search_item;
        }

        @Override
        protected View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            FriendSearchItem view = new FriendSearchItem(context);
            friendAddItemDelegate.delegate(view);
            return view;
        }

        @Override
        protected void bindView(int position, View view) {
            FriendSearchItem itemView = (FriendSearchItem) view;
            itemView.render(getItem(position));
        }
    }

}
