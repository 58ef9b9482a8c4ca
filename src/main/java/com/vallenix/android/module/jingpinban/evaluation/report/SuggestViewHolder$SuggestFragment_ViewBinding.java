/*
 * Assigns the six view fields of a SuggestViewHolder.SuggestFragment from the source view by
 * resource id when constructed, and sets them all back to null in unbind. The target is kept only
 * between those two calls.
 */
package com.vallenix.android.module.jingpinban.evaluation.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.expandabletextview.ExpandableTextView;

import unnamed.a50;

public class SuggestViewHolder$SuggestFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind and null afterwards, which is how a repeated unbind is detected.
     */
    private SuggestViewHolder.SuggestFragment target;

    @UiThread
    public SuggestViewHolder$SuggestFragment_ViewBinding(SuggestViewHolder.SuggestFragment target, View source) {
        this.target = target;
        target.teacherAvatar = a50.d(source, R.id.teacher_avatar, "field 'teacherAvatar'", ImageView.class);
        target.teacherName = a50.d(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
        target.subjectNameText = a50.d(source, R.id.subject_name, "field 'subjectNameText'", TextView.class);
        target.imGroup = a50.d(source, R.id.im_group, "field 'imGroup'", LinearLayout.class);
        target.suggestText = a50.d(source, R.id.suggest_text, "field 'suggestText'", ExpandableTextView.class);
        // Unlike the other fields, no class argument is passed here, and the field is declared as
        // a plain View.
        target.expandFlag = a50.c(source, R.id.expand_flag, "field 'expandFlag'");
    }

    @Override
    public void unbind() {
        SuggestViewHolder.SuggestFragment target = this.target;
        // A second unbind finds the target already null and does nothing.
        if (target == null) {
            return;
        }
        this.target = null;
        target.teacherAvatar = null;
        target.teacherName = null;
        target.subjectNameText = null;
        target.imGroup = null;
        target.suggestText = null;
        target.expandFlag = null;
    }
}
