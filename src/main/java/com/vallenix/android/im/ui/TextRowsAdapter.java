package com.vallenix.android.im.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The rows of the IM part's plain lists: one text each; a click tells the listener the row's index. */
public class TextRowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnRowClickListener {
        void onRowClick(int position);
    }

    private final List<CharSequence> rows = new ArrayList<>();
    private OnRowClickListener listener;

    public void setRows(List<? extends CharSequence> texts) {
        rows.clear();
        rows.addAll(texts);
        notifyDataSetChanged();
    }

    public void setOnRowClickListener(OnRowClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setPadding(32, 24, 32, 24);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(rows.get(position));
        holder.itemView.setOnClickListener(listener == null ? null : v -> listener.onRowClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
