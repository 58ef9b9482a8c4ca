package com.vallenix.android.im.search.subtype;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.im.IMApis;
import com.vallenix.android.im.search.chat.SearchItem;
import com.vallenix.android.im.ui.TextRowsAdapter;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

/** The messages of one kind in a conversation ({@code /im/search/subtype?conversationId&msgType}), newest first. */
public class SearchSubtypeActivity extends BaseActivity {

    @RequestParam
    private long conversationId;
    @RequestParam
    private int msgType;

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
        IMApis.getInstance().searchChatFile(conversationId, msgType, 0, 50)
                .subscribe(new ApiObserverNew<BaseRsp<List<SearchItem>>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<List<SearchItem>> rsp) {
                        List<String> rows = new ArrayList<>();
                        if (rsp.getData() != null) {
                            for (SearchItem item : rsp.getData()) {
                                rows.add(item.getSender() + "\n" + item.getText());
                            }
                        }
                        adapter.setRows(rows);
                        empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
