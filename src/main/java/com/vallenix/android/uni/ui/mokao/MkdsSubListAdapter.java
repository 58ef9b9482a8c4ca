package com.vallenix.android.uni.ui.mokao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.data.mokao.MkdsHistoryJam;

/** The jams of one past contest, one MkdsSubListItemView a row. */
public class MkdsSubListAdapter extends FbListAdapter<MkdsHistoryJam> {

    public MkdsSubListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getReuseId() {
        return R.layout.mkds_sublist_item;
    }

    @Override
    protected View newView(LayoutInflater layoutInflater, View convertView, ViewGroup parent) {
        return new MkdsSubListItemView(context);
    }

    @Override
    protected void bindView(int position, View view) {
        ((MkdsSubListItemView) view).render(getItem(position));
    }
}
