/*
 * Card view for a teacher's profile: bind() loads the avatar through ImageUrlUtils and
 * ImageLoader, then fills name, brief, trimmed description and score into the
 * adapter_lecture_teacher_introduction layout.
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

public class TeacherIntroductionView extends FbLinearLayout {

    @BindView
    TextView nameView;

    @BindView
    TextView briefIntroView;

    @BindView
    TextView detailIntroView;

    @BindView
    RatingBar scoreBar;

    @BindView
    TextView scoreTextView;

    @BindView
    ImageView avatarView;

    public TeacherIntroductionView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.adapter_lecture_teacher_introduction, this, true);
        ButterKnife.bind(this);
    }

    public void bind(Teacher teacher) {
        ImageLoader.load(avatarView, ImageUrlUtils.getAvatarUrl(teacher.getAvatar()));
        nameView.setText(teacher.getName());
        briefIntroView.setText(teacher.getBrief());
        // trim drops leading and trailing whitespace so stray line breaks around the description
        // add no blank space; the description must be non-null.
        detailIntroView.setText(teacher.getDesc().trim());
        scoreBar.setScore(teacher.getScore());
        // The teacher_score resource is used as a java.util.Formatter pattern, so its placeholder
        // must accept the score's type.
        scoreTextView.setText(String.format(getResources().getString(R.string.teacher_score), teacher.getScore()));
    }
}
