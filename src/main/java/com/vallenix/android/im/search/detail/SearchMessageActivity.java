package com.vallenix.android.im.search.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.im.IMApis;
import com.vallenix.android.im.data.message.MessageLocatorExt;
import com.vallenix.android.im.ui.TextRowsAdapter;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.servant.R;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The messages of one conversation holding a keyword ({@code /im/search/message?conversationId&keyword}), newest first. */
public class SearchMessageActivity extends BaseActivity {

    @RequestParam
    private long conversationId;
    @RequestParam
    private String keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.im_group_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.im_search_messages);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        TextRowsAdapter adapter = new TextRowsAdapter();
        list.setAdapter(adapter);
        TextView empty = findViewById(R.id.empty);
        empty.setText(R.string.im_search_empty);
        IMApis.getInstance().searchMessage(conversationId, keyword, 0, 50)
                .subscribe(new ApiObserverNew<BaseRsp<List<MessageLocatorExt>>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<List<MessageLocatorExt>> rsp) {
                        List<MessageLocatorExt> messages = rsp.getData() != null ? rsp.getData() : new ArrayList<>();
                        showRows(adapter, messages, new HashMap<>());
                        empty.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                        loadSenderNames(adapter, messages);
                    }
                });
    }

    /** Each sender by the nickname of its profile, as the conversation list names users, in one call. */
    private void loadSenderNames(TextRowsAdapter adapter, List<MessageLocatorExt> messages) {
        Set<String> senders = new LinkedHashSet<>();
        for (MessageLocatorExt message : messages) {
            senders.add(message.getSender());
        }
        if (senders.isEmpty()) {
            return;
        }
        TIMFriendshipManager.getInstance().getUsersProfile(new ArrayList<>(senders), false, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                Map<String, String> names = new HashMap<>();
                for (TIMUserProfile profile : profiles) {
                    if (!TextUtils.isEmpty(profile.getNickName())) {
                        names.put(profile.getIdentifier(), profile.getNickName());
                    }
                }
                showRows(adapter, messages, names);
            }
        });
    }

    private void showRows(TextRowsAdapter adapter, List<MessageLocatorExt> messages, Map<String, String> names) {
        List<String> rows = new ArrayList<>();
        for (MessageLocatorExt message : messages) {
            String name = names.get(message.getSender());
            rows.add((name != null ? name : message.getSender()) + "\n" + message.getText());
        }
        adapter.setRows(rows);
    }
}
