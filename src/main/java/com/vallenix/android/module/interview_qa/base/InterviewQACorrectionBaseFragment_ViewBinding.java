package com.vallenix.android.module.interview_qa.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallenix.android.servant.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InterviewQACorrectionBaseFragment_ViewBinding implements Unbinder {
    private InterviewQACorrectionBaseFragment target;

    public InterviewQACorrectionBaseFragment_ViewBinding(InterviewQACorrectionBaseFragment target, View source) {
        this.target = target;
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.questionTitleView = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitleView'", TextView.class);
        target.answerLabelView = Utils.findRequiredViewAsType(source, R.id.answer_label, "field 'answerLabelView'", TextView.class);
        target.answerView = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answerView'", TextView.class);
        target.teacherContainer = Utils.findRequiredViewAsType(source, R.id.teacher_container, "field 'teacherContainer'", ViewGroup.class);
        target.teacherNameView = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherNameView'", TextView.class);
        target.correctionContainer = Utils.findRequiredViewAsType(source, R.id.correction_container, "field 'correctionContainer'", ViewGroup.class);
        target.correctionTextView = Utils.findRequiredViewAsType(source, R.id.correction_text, "field 'correctionTextView'", TextView.class);
        target.correctionMediaView = Utils.findRequiredViewAsType(source, R.id.correction_media, "field 'correctionMediaView'", TextView.class);
        target.emptyCorrectionContainer = Utils.findRequiredViewAsType(source, R.id.empty_correction_container, "field 'emptyCorrectionContainer'", LinearLayout.class);
        target.memberCorrectionContainer = Utils.findRequiredViewAsType(source, R.id.member_correction_container, "field 'memberCorrectionContainer'", LinearLayout.class);
        target.correctionEditContainer = Utils.findRequiredViewAsType(source, R.id.correction_edit_container, "field 'correctionEditContainer'", ViewGroup.class);
        target.saveCorrectionContainer = Utils.findRequiredViewAsType(source, R.id.save_correction_container, "field 'saveCorrectionContainer'", ViewGroup.class);
        target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        InterviewQACorrectionBaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.scrollView = null;
        target.questionTitleView = null;
        target.answerLabelView = null;
        target.answerView = null;
        target.teacherContainer = null;
        target.teacherNameView = null;
        target.correctionContainer = null;
        target.correctionTextView = null;
        target.correctionMediaView = null;
        target.emptyCorrectionContainer = null;
        target.memberCorrectionContainer = null;
        target.correctionEditContainer = null;
        target.saveCorrectionContainer = null;
        target.saveBtn = null;
    }
}
