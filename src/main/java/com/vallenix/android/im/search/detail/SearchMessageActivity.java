package com.vallenix.android.im.search.detail;

import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.List;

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
                        List<String> rows = new ArrayList<>();
                        if (rsp.getData() != null) {
                            for (MessageLocatorExt message : rsp.getData()) {
                                rows.add(message.getSender() + "\n" + message.getText());
                            }
                        }
                        adapter.setRows(rows);
                        empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
