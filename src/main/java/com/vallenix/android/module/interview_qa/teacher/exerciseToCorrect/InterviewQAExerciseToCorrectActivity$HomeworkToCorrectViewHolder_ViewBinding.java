/*
 * Binds the five views of one row in the exercises-to-correct list into the view holder's fields,
 * and clears them on unbind. It is the binding that ButterKnife.bind runs when a holder is
 * created, so each inflated row gets its avatar, nickname, homework name, question count and
 * remaining-time views.
 */
package com.vallenix.android.module.interview_qa.teacher.exerciseToCorrect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class InterviewQAExerciseToCorrectActivity$HomeworkToCorrectViewHolder_ViewBinding implements Unbinder {
  private InterviewQAExerciseToCorrectActivity.HomeworkToCorrectViewHolder target;

  public InterviewQAExerciseToCorrectActivity$HomeworkToCorrectViewHolder_ViewBinding(
      InterviewQAExerciseToCorrectActivity.HomeworkToCorrectViewHolder target, View source) {
    this.target = target;

    // Every row layout must contain all five ids with these view types, or the lookup throws while
    // the holder is being created.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", ImageView.class);
    target.nickNameView = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickNameView'", TextView.class);
    target.homeworkNameView = Utils.findRequiredViewAsType(source, R.id.homework_name, "field 'homeworkNameView'", TextView.class);
    target.questionNumberView = Utils.findRequiredViewAsType(source, R.id.question_number, "field 'questionNumberView'", TextView.class);
    target.remainTimeView = Utils.findRequiredViewAsType(source, R.id.remain_time, "field 'remainTimeView'", TextView.class);
  }

  @Override
  public void unbind() {
    InterviewQAExerciseToCorrectActivity.HomeworkToCorrectViewHolder target = this.target;
    // Calling unbind() twice throws, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.nickNameView = null;
    target.homeworkNameView = null;
    target.questionNumberView = null;
    target.remainTimeView = null;
  }
}
