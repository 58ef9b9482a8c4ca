package com.vallenix.android.im.search.home;

import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.im.IMApis;
import com.vallenix.android.im.search.common.SearchResult;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.servant.R;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Router;
import unnamed.StringUtils;

/**
 * Searches the user's IM messages ({@code /im/search/summary}): for a keyword, the conversations
 * holding matching messages, each with how many and the latest; a row opens that conversation's
 * matches ({@code /im/search/message}).
 */
public class SearchSummaryActivity extends BaseActivity {
    private EditText keywordView;
    /** The keyword the shown results came from. */
    private String searchedKeyword;
    private final List<SearchResult.ConversationResult> results = new ArrayList<>();
    private final ResultAdapter adapter = new ResultAdapter();
    /** Each result's conversation name by its identify, as the conversation list names it. */
    private final Map<String, String> names = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.im_search_summary_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keywordView = findViewById(R.id.search_input);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.search_btn).setOnClickListener(v -> search(keywordView.getText().toString().trim()));
    }

    private void search(String keyword) {
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        Map<String, Integer> page = new HashMap<>();
        page.put("start", 0);
        page.put("len", 20);
        IMApis.getInstance().search(keyword, page).subscribe(new ApiObserverNew<BaseRsp<SearchResult>>(this) {
            @Override
            public void onSuccess(BaseRsp<SearchResult> rsp) {
                searchedKeyword = keyword;
                results.clear();
                if (rsp.getData() != null && rsp.getData().getConversations() != null) {
                    results.addAll(rsp.getData().getConversations());
                }
                adapter.notifyDataSetChanged();
                loadNames();
                findViewById(R.id.empty).setVisibility(results.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
            }
        });
    }

    /** A group by its group name (type 1), users by their profiles' nicknames, in one call. */
    private void loadNames() {
        List<String> peers = new ArrayList<>();
        for (SearchResult.ConversationResult result : results) {
            if (result.getConversationType() == 1) {
                names.put(result.getIdentify(), TIMManager.getInstance()
                        .getConversation(TIMConversationType.Group, result.getIdentify()).getGroupName());
            } else {
                peers.add(result.getIdentify());
            }
        }
        adapter.notifyDataSetChanged();
        if (peers.isEmpty()) {
            return;
        }
        TIMFriendshipManager.getInstance().getUsersProfile(peers, false, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                for (TIMUserProfile profile : profiles) {
                    if (!StringUtils.isEmpty(profile.getNickName())) {
                        names.put(profile.getIdentifier(), profile.getNickName());
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private String nameOf(SearchResult.ConversationResult result) {
        String name = names.get(result.getIdentify());
        return StringUtils.isEmpty(name) ? result.getIdentify() : name;
    }

    private class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SearchResult.ConversationResult result = results.get(position);
            TextView view = (TextView) holder.itemView;
            view.setText(result.getMessageCount() > 1
                    ? getString(R.string.im_search_count, nameOf(result), result.getMessageCount())
                    : nameOf(result) + "\n" + result.getLatestMessage());
            view.setOnClickListener(v -> Router.getInstance().open(SearchSummaryActivity.this, String.format(
                    "/im/search/message?conversationId=%s&keyword=%s", result.getConversationId(),
                    Uri.encode(searchedKeyword))));
        }

        @Override
        public int getItemCount() {
            return results.size();
        }
    }
}
