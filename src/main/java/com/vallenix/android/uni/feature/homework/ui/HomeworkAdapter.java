/*
 * A list adapter that shows UserHomework items in HomeworkItemView rows and tells each row whether
 * it is the last.
 */
package com.vallenix.android.uni.feature.homework.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.feature.homework.data.UserHomework;

public class HomeworkAdapter extends FbListAdapter<UserHomework> {

    public HomeworkAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getReuseId() {
        return R.layout.homework_list_adater_item;
    }

    @Override
    protected View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        // Ignores the inflater and convertView and builds a new HomeworkItemView each time this is
        // called.
        return new HomeworkItemView(context);
    }

    @Override
    protected void bindView(int position, View convertView) {
        // True only for the final row, so with 5 items only position 4 is rendered as the end
        // item.
        boolean endItem = (position == getCount() - 1);
        ((HomeworkItemView)convertView).render(getItem(position), endItem);
    }
}
