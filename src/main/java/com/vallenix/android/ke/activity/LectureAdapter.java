package com.vallenix.android.ke.activity;

import android.content.Context;
import android.view.View;

import com.vallenix.android.ke.data.Goods;
import com.vallenix.android.ke.data.LectureCourse;
import com.vallenix.android.servant.R;

import java.util.Map;

import unnamed.BaseListAdapter;
import unnamed.MineLectureAdapter;

/**
 * The rows of the lectures on sale that a search found (the search's first mode): each lecture's
 * title and its course's name, as the user's own lectures show them.
 */
public class LectureAdapter extends BaseListAdapter<Goods.ContentLecture> {
    private final Map<Integer, LectureCourse> courses;

    public LectureAdapter(Context context, Map<Integer, LectureCourse> courses) {
        super(context);
        this.courses = courses;
    }

    @Override
    protected int layoutId() {
        return R.layout.ke_goods_item;
    }

    @Override
    protected void bindItemView(int position, View view) {
        MineLectureAdapter.bindLecture(view, getItem(position), courses);
    }
}
