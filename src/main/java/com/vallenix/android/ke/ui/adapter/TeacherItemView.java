/*
 * Teacher row view: bind() loads the avatar through ImageUrlUtils and ImageLoader and fills name,
 * brief, trimmed description, score bar and score text. It does this the same way as
 * TeacherIntroductionView but into the adapter_lecture_teacher layout.
 */
package com.vallenix.android.ke.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.ke.R;
import com.vallenix.android.ui.RatingBar;

import unnamed.ImageLoader;
import unnamed.ImageUrlUtils;

public class TeacherItemView extends FbLinearLayout {

    @BindView
    TextView nameView;

    @BindView
    TextView brifIntroView;

    @BindView
    TextView detailIntroView;

    @BindView
    RatingBar scoreBar;

    @BindView
    TextView scoreTextView;

    @BindView
    ImageView avatarView;

    public TeacherItemView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.adapter_lecture_teacher, this, true);
        ButterKnife.bind(this);
    }

    public void bind(Teacher teacher) {
        ImageLoader.load(avatarView, ImageUrlUtils.getAvatarUrl(teacher.getAvatar()));
        nameView.setText(teacher.getName());
        brifIntroView.setText(teacher.getBrief());
        // The description must be non-null; trimming removes edge whitespace before display.
        detailIntroView.setText(teacher.getDesc().trim());
        scoreBar.setScore(teacher.getScore());
        // The teacher_score string serves as the format pattern, so its placeholder must fit the
        // score's type or String.format throws.
        scoreTextView.setText(String.format(getResources().getString(R.string.teacher_score), teacher.getScore()));
    }
}
