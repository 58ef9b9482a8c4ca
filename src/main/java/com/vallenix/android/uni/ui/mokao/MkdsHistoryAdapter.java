package com.vallenix.android.uni.ui.mokao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.data.mokao.MkdsHistory;

/** The past contests of the mock-exam list, one MkdsHistoryItemView a row. */
public class MkdsHistoryAdapter extends FbListAdapter<MkdsHistory> {

    public MkdsHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getReuseId() {
        return R.layout.mkds_history_item;
    }

    @Override
    protected View newView(LayoutInflater layoutInflater, View convertView, ViewGroup parent) {
        return new MkdsHistoryItemView(context);
    }

    @Override
    protected void bindView(int position, View view) {
        ((MkdsHistoryItemView) view).render(getItem(position));
    }
}
