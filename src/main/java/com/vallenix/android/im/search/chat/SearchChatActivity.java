package com.vallenix.android.im.search.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.im.chat.ChatActivity;
import com.vallenix.android.im.ui.TextRowsAdapter;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.servant.R;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * Searches one conversation's messages on this device ({@code /im/searchChat/{identify}}, type 1 for a
 * group): the messages whose text holds the keyword, newest first.
 */
public class SearchChatActivity extends BaseActivity {

    @PathVariable
    private String identify;
    @RequestParam
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.im_search_summary_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText keywordView = findViewById(R.id.search_input);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        TextRowsAdapter adapter = new TextRowsAdapter();
        list.setAdapter(adapter);
        findViewById(R.id.search_btn).setOnClickListener(v -> search(keywordView.getText().toString().trim(), adapter));
    }

    private void search(String keyword, TextRowsAdapter adapter) {
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        TIMConversationType conversationType = type == 1 ? TIMConversationType.Group : TIMConversationType.C2C;
        TIMManager.getInstance().getConversation(conversationType, identify).getMessage(1000, null,
                new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                        ToastUtils.show(desc);
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> messages) {
                        List<String> rows = new ArrayList<>();
                        for (TIMMessage message : messages) {
                            String text = ChatActivity.summary(message);
                            if (text.contains(keyword)) {
                                rows.add(message.getSender() + "\n" + text);
                            }
                        }
                        adapter.setRows(rows);
                        findViewById(R.id.empty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
