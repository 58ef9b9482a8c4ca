package com.vallenix.android.shenlun.trainingcamp.solution;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.question.common.R;

import butterknife.internal.Utils;

/**
 * Uses the question-common R, because the answer card layout ids come from that module.
 */
public class SolutionAnswerCardFragment_ViewBinding implements Unbinder {

    @UiThread
    public SolutionAnswerCardFragment_ViewBinding(SolutionAnswerCardFragment target, View source) {
        // All three views are looked up as required, so solution_answer_card_fragment must contain
        // these ids.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.answer_card_recycler, "field 'recyclerView'", RecyclerView.class);
        target.sceneRoot = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'sceneRoot'", ViewGroup.class);
        target.contentGroup = Utils.findRequiredView(source, R.id.content_group, "field 'contentGroup'");
    }

    /**
     * Does nothing. No target reference is kept.
     */
    @Override
    public void unbind() {
    }
}
