/*
 * Fills the answer-card fragment's recycler view, scene root and content group by id, using the
 * common question R; each lookup is required and fails with the field name if the view is missing.
 * unbind clears those fields and drops the target, so a second call returns early.
 */
package com.vallenix.android.shenlun.trainingcamp.solution;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.question.common.R;

import butterknife.internal.Utils;

public class SolutionAnswerCardFragment_ViewBinding implements Unbinder {

    /**
     * Held until unbind; null afterwards marks the binding as released.
     */
    private SolutionAnswerCardFragment target;

    @UiThread
    public SolutionAnswerCardFragment_ViewBinding(SolutionAnswerCardFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.answer_card_recycler, "field 'recyclerView'", RecyclerView.class);
        target.sceneRoot = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'sceneRoot'", ViewGroup.class);
        target.contentGroup = Utils.findRequiredView(source, R.id.content_group, "field 'contentGroup'");
    }

    /**
     * Clears the bound view fields on the target and releases the target reference.
     */
    @Override
    public void unbind() {
        SolutionAnswerCardFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.recyclerView = null;
        target.sceneRoot = null;
        target.contentGroup = null;
    }
}
