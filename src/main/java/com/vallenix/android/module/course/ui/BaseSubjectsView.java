/*
 * A relative layout holding a title and a recycler view, arranged as a three-column grid. init
 * inflates the layout into this view and binds the two fields, which must be bound before
 * setupGrid is called. setupGrid sets the grid layout manager and turns off nested scrolling.
 * Title text and the adapter are left to subclasses such as RecommendSubjectsView.
 */
package com.vallenix.android.module.course.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.module.course.model.Subject;

import java.util.List;

import com.vallenix.android.servant.R;

public class BaseSubjectsView extends FbRelativeLayout {
    @BindView
    RecyclerView recyclerView;
    @BindView
    TextView titleView;

    public BaseSubjectsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseSubjectsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSubjectsView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Inflating with attach set to true adds the layout as children of this view. Binding
        // against that root then fills recyclerView and titleView.
        ButterKnife.bind(this, inflater.inflate(R.layout.view_select_subject_pad, this, true));
    }

    public void setupGrid(List<Subject> data){
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(manager);
        // With nested scrolling off, the grid does not take part in nested scrolling with an
        // enclosing scroll container.
        recyclerView.setNestedScrollingEnabled(false);
    }
}
