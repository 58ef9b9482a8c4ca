package com.vallenix.android.business.sales_view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SalesCommentViewHolder;
import unnamed.ToastUtils;

/**
 * All buyers' comments on a product (a sales page's "more": /sales/comments/{typeId}/{targetId}),
 * newest first, a page at a time as the list reaches its end.
 */
public class SalesCommentsActivity extends BaseActivity {
    private static final int PAGE_SIZE = 20;

    @PathVariable
    public int typeId;
    @PathVariable
    public int targetId;

    private final List<SalesComment> comments = new ArrayList<>();
    private RecyclerView.Adapter<SalesCommentViewHolder> adapter;
    private int nextId;
    private boolean loading;
    private boolean hasMore = true;

    @Override
    protected int getLayoutId() {
        return R.layout.sales_comments_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<SalesCommentViewHolder>() {
            @NonNull
            @Override
            public SalesCommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new SalesCommentViewHolder(parent);
            }

            @Override
            public void onBindViewHolder(@NonNull SalesCommentViewHolder holder, int position) {
                holder.bind(comments.get(position));
            }

            @Override
            public int getItemCount() {
                return comments.size();
            }
        };
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        loadMore();
    }

    private void loadMore() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        SalesApis.getService().getComments(typeId, targetId, nextId, PAGE_SIZE).subscribe(new ApiObserver<SalesCommentRsp>(this) {
            @Override
            public void onSuccess(SalesCommentRsp rsp) {
                List<SalesComment> page = rsp.getData() != null ? rsp.getData() : new ArrayList<>();
                comments.addAll(page);
                nextId = rsp.getNextId();
                hasMore = page.size() == PAGE_SIZE && nextId > 0;
                adapter.notifyDataSetChanged();
                findViewById(R.id.empty).setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(com.vallenix.android.retrofit.exception.ApiException e) {
                super.onFailed(e);
                ToastUtils.show("加载失败");
            }

            @Override
            public void onFinish() {
                loading = false;
            }
        });
    }
}
