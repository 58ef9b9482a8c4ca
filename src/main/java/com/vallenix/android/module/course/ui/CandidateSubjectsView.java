/*
 * Shows candidate subjects in a grid of three per row and passes each tap on to a caller's
 * listener. init inflates the layout and binds recyclerView, so setSubjects works only after init
 * has run. Each setSubjects call builds a new SubjectAdapter, forwards its item clicks, configures
 * the RecyclerView, attaches the adapter and then loads the list.
 */
package com.vallenix.android.module.course.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.module.course.model.Subject;

import java.util.List;

import unnamed.R;
import unnamed.SubjectAdapter;

public class CandidateSubjectsView extends FbRelativeLayout {

    @BindView
    RecyclerView recyclerView;

    public CandidateSubjectsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CandidateSubjectsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CandidateSubjectsView(Context context) {
        super(context);
    }

    /**
     * This is replaced on every setSubjects call, so no earlier adapter or its listener is kept.
     */
    private SubjectAdapter subjectAdapter;

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        ButterKnife.bind(this, inflater.inflate(R.layout.view_select_subject_pad, this, true));
    }

    public void setSubjects(List<Subject> subjects, final SubjectClickListener listener) {
        subjectAdapter = new SubjectAdapter();
        subjectAdapter.setOnItemClickListener(new SubjectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Subject data) {
                // A null listener is allowed, and taps are then ignored.
                if (listener != null) {
                    listener.onSubjectClick(view, data);
                }
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, the grid does not take part in nested scrolling with an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(subjectAdapter);
        subjectAdapter.setData(subjects);
        // The adapter was attached before setData, so this refresh makes it draw the list that was
        // just set.
        subjectAdapter.notifyDataSetChanged();
    }

    public interface SubjectClickListener {
        void onSubjectClick(View view, Subject data);
    }
}
