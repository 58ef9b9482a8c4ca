/*
 * Adapts a title and description pair into a RecyclerView row for a BaseItemAdapter-based list.
 * onCreateViewHolder inflates the row and caches its two text views in a TitleViewHolder.
 * onBindViewHolder casts the holder and the item and copies both strings. The cast means every
 * item given to this adapter must be a Data and every holder must come from createViewHolder, or
 * binding throws ClassCastException.
 */
package com.vallenix.android.uni.feature.member.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.servant.R;

import com.vallenix.android.common.data.BaseData;

import unnamed.BaseItemAdapter;

public class MemberLectureLabelView extends BaseItemAdapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        bindData((TitleViewHolder) holder, (Data) data);
    }


    /**
     * Plain item model; both fields are public and copied to the row as they are, so a null string
     * shows an empty text view.
     */
    public static class Data extends BaseData {
        public String title;
        public String description;

        public Data(String title, String description) {
            this.title = title;
            this.description = description;
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView descView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            descView = itemView.findViewById(2131297180);
        }
    }

    protected TitleViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches rows itself.
        return new TitleViewHolder(inflater.inflate(2131493454, parent, false));
    }

    protected void bindData(TitleViewHolder holder, Data data) {
        holder.titleView.setText(data.title);
        holder.descView.setText(data.description);
    }
}
