package com.vallenix.android.im.chat.subpage.phrase.list;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.im.IMApis;
import com.vallenix.android.im.chat.phrase.edit.PhraseEditActivity;
import com.vallenix.android.im.chat.subpage.phrase.Phrase;
import com.vallenix.android.im.ui.TextRowsAdapter;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's quick phrases ({@code /im/phrase/list}): picking one hands it back to the chat as
 * "phrase" with RESULT_OK; a phrase added on the editor is handed back the same way.
 */
public class PhraseListActivity extends BaseActivity {
    private static final int REQUEST_ADD = 1;

    private final List<Phrase> phrases = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.im_group_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.im_phrase_list);
        titleBar.setRightText(R.string.im_phrase_add);
        titleBar.setBarClickListener(new TitleBar.BarClickListener() {
            @Override
            public void onRightClick() {
                startActivityForResult(new Intent(PhraseListActivity.this, PhraseEditActivity.class), REQUEST_ADD);
            }
        });
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        TextRowsAdapter adapter = new TextRowsAdapter();
        adapter.setOnRowClickListener(position -> pick(phrases.get(position)));
        list.setAdapter(adapter);
        IMApis.getInstance().getPhraseList(0, 100).subscribe(new ApiObserverNew<BaseRsp<List<Phrase>>>(this) {
            @Override
            public void onSuccess(BaseRsp<List<Phrase>> rsp) {
                phrases.clear();
                List<String> rows = new ArrayList<>();
                if (rsp.getData() != null) {
                    phrases.addAll(rsp.getData());
                }
                for (Phrase phrase : phrases) {
                    rows.add(phrase.getTitle() + "\n" + phrase.getContent());
                }
                adapter.setRows(rows);
            }
        });
    }

    private void pick(Phrase phrase) {
        setResult(RESULT_OK, new Intent().putExtra("phrase", phrase));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK && data != null) {
            pick((Phrase) data.getSerializableExtra("phrase"));
        }
    }
}
