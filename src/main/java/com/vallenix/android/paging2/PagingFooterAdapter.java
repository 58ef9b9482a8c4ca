package com.vallenix.android.paging2;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.paging.LoadState;

import unnamed.DisplayUtils;

/**
 * The one row under a paged list that tells its state: loading, a failed load (tap to retry), an
 * empty list, or the end of the list. Its texts come from a {@link FooterConfig}.
 */
public class PagingFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The footer's texts; a screen overrides those it words otherwise. */
    public static class FooterConfig {
        public String getLoadingHint() {
            return "加载中...";
        }

        public String getErrorHint() {
            return "加载失败，点击重试";
        }

        public String getEmptyHint() {
            return "暂无内容";
        }

        public String getNoMoreHint() {
            return "没有更多了";
        }
    }

    /** Makes a list's footer, with the default texts. */
    public static class Factory {
        public PagingFooterAdapter create(Runnable retry) {
            return new PagingFooterAdapter(null, retry);
        }
    }

    /** The footer's texts under the name the paged screens give them. */
    public static class FooterHints extends FooterConfig {
    }

    private final FooterConfig config;
    private final Runnable retry;
    private String text;

    public PagingFooterAdapter(FooterConfig config, Runnable retry) {
        this.config = config == null ? new FooterConfig() : config;
        this.retry = retry;
    }

    /** Shows the state of the list (of dataCount items, more of them to come or not). */
    public void setState(LoadState state, boolean hasMore, int dataCount) {
        String next;
        if (state == LoadState.LOAD_NEXT_FAILED) {
            next = config.getErrorHint();
        } else if (state == LoadState.INIT_LOAD_SUCCESS) {
            next = dataCount == 0 ? config.getEmptyHint() : hasMore ? config.getLoadingHint() : config.getNoMoreHint();
        } else {
            next = config.getLoadingHint();
        }
        text = next;
        notifyDataSetChanged();
    }

    public String getText() {
        return text;
    }

    @Override
    public int getItemCount() {
        return text == null ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, DisplayUtils.dp2px(15), 0, DisplayUtils.dp2px(15));
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(text);
        boolean failed = config.getErrorHint().equals(text);
        holder.itemView.setOnClickListener(failed && retry != null ? v -> retry.run() : null);
    }
}
