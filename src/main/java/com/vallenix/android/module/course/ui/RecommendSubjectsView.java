/*
 * Fills the base subject grid with a fixed gray caption and an adapter holding the given subjects.
 */
package com.vallenix.android.module.course.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.vallenix.android.module.course.model.Subject;

import java.util.List;

import com.vallenix.android.servant.R;
import unnamed.SubjectAdapter;

public class RecommendSubjectsView extends BaseSubjectsView {

    public RecommendSubjectsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RecommendSubjectsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendSubjectsView(Context context) {
        super(context);
    }

    @Override
    public void setupGrid(List<Subject> data){
        // The base call sets up the three-column grid. This override adds the title styling and
        // the adapter.
        super.setupGrid(data);

        titleView.setText("下载粉笔App添加更多免费题库");
        titleView.setTextColor(getResources().getColor(R.color.fb_gray));
        // The single-argument setTextSize uses scaled pixels, so this is 13sp.
        titleView.setTextSize(13);
        titleView.setTypeface(Typeface.DEFAULT);

        // A new adapter is created on each call, replacing any previous one along with its
        // subjects.
        SubjectAdapter adapter = new SubjectAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setSubjects(data);
        adapter.notifyDataSetChanged();
    }
}
