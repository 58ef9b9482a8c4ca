/*
 * Inflates a teacher header layout into a caller-supplied parent, binds its child views with
 * ButterKnife and fills them from a Teacher record. Build the object first so the bound fields
 * exist, then call bindTeacher.
 */
package com.vallenix.android.gwy.mkjxk.analysis.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.gwy.mkjxk.data.JamAnalysisLessonDetail.Teacher;

import unnamed.ImageUtils;
import com.vallenix.android.servant.R;

public class TeacherForVipLessonTopView {

    @BindView
    View rootContainer;

    @BindView
    ImageView ivAvatar;
    @BindView
    ImageView ivWave;
    @BindView
    TextView tvTeacherName;
    @BindView
    TextView tvTeacherDes;

    private Context context;

    public TeacherForVipLessonTopView(Context context, ViewGroup viewGroup) {
        this.context = context;
        // The layout is attached straight to viewGroup, so the inflated children become part of
        // the parent.
        LayoutInflater.from(context).inflate(R.layout.mkds_jam_analysis_teacher_for_vip_lesson_top_view, viewGroup);
        // Binding searches viewGroup, where the inflated children now live.
        ButterKnife.bind(this, viewGroup);
    }

    public void bindTeacher(Teacher teacher) {
        if (teacher != null) {
            ImageUtils.loadImage(ivAvatar, teacher.avatar);
            tvTeacherName.setText(teacher.name);
            tvTeacherDes.setText(teacher.brief);
        }

        // The scale animation runs even when teacher is null, so the avatar still animates with no
        // data.
        ImageUtils.animateScale(ivAvatar, 0.5f, 1f, 0.5f, 1f, 1, 0.5f, 1, 0.5f, 10);
    }

    public View getRootContainer() {
        return rootContainer;
    }
}
