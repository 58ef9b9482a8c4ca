/*
 * Wires the activity's tip text, list wrapper and list view to views found in the content layout,
 * and nulls those fields on unbind so the activity no longer holds them.
 */
package com.vallenix.android.module.interview_qa.student.answer_upload;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.interview_qa.R;

import butterknife.internal.Utils;

public class AnswerUploadActivity_ViewBinding implements Unbinder {
    public AnswerUploadActivity target;

    @UiThread
    public AnswerUploadActivity_ViewBinding(AnswerUploadActivity target, View source) {
        this.target = target;

        target.tipView = Utils.findRequiredViewAsType(source, R.id.download_tip, "field 'tipView'",
                                       TextView.class);
        // The wrapper is fetched as a plain View with no type check, since the activity only
        // changes its visibility.
        target.listWrapper = Utils.findRequiredView(source, R.id.list_wrapper, "field 'listWrapper'");
        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'",
                                        ListView.class);
    }

    @Override
    public void unbind() {
        AnswerUploadActivity target = this.target;
        // Unbinding twice throws, because the first call already cleared target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tipView = null;
        target.listWrapper = null;
        target.listView = null;
    }
}
