package com.vallenix.truman.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.servant.R;
import com.vallenix.truman.data.Lecture;

/**
 * The user's lectures, a row each: the title, the teachers (up to three), a mark on the pinned
 * ones, and a divider below the row unless turned off.
 */
public class MyLectureAdapter extends FbListAdapter<Lecture> {

    private static final int[] TEACHER_NAMES = {R.id.teacher_name1, R.id.teacher_name2, R.id.teacher_name3};

    private boolean dividerVisible = true;

    public MyLectureAdapter(Context context) {
        super(context);
    }

    public void setDividerVisibility(boolean visible) {
        this.dividerVisible = visible;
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
        bindLecture(getItem(position), view);
        view.findViewById(R.id.pinned_sign).setVisibility(getItem(position).isPinned() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.divider).setVisibility(dividerVisible ? View.VISIBLE : View.GONE);
    }

    /** The title and the teachers' names of a lecture's row; rows of missing teachers are hidden. */
    static void bindLecture(Lecture lecture, View view) {
        ((TextView) view.findViewById(R.id.lectureTitle)).setText(lecture.getTitle());
        int count = lecture.getTeachers() == null ? 0 : lecture.getTeachers().size();
        for (int i = 0; i < TEACHER_NAMES.length; i++) {
            TextView name = view.findViewById(TEACHER_NAMES[i]);
            name.setVisibility(i < count ? View.VISIBLE : View.GONE);
            if (i < count) {
                name.setText(lecture.getTeachers().get(i).getName());
            }
        }
    }
}
