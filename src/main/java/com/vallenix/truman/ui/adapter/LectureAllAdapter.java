package com.vallenix.truman.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.servant.R;
import com.vallenix.truman.data.Lecture;

/**
 * The user's lectures of one state (playing, not started, finished), a row each with the title and
 * the teachers.
 */
public class LectureAllAdapter extends FbListAdapter<Lecture> {

    public LectureAllAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getReuseId() {
        return R.layout.my_lecture_adapter_item;
    }

    @Override
    protected View newView(LayoutInflater layoutInflater, View convertView, ViewGroup parent) {
        return layoutInflater.inflate(R.layout.my_lecture_adapter_item, parent, false);
    }

    @Override
    protected void bindView(int position, View view) {
        MyLectureAdapter.bindLecture(getItem(position), view);
        view.findViewById(R.id.pinned_sign).setVisibility(View.GONE);
    }
}
