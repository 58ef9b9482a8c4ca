/*
 * Connects the row holder of the correction list to its layout. The constructor finds the avatar
 * ImageView and four TextViews in the inflated row by id and assigns them to the holder, and
 * unbind clears the same five fields. It runs when the holder's constructor calls
 * ButterKnife.bind.
 */
package com.vallenix.android.module.interview_qa.teacher.homeworkToCorrect;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class InterviewQAHomeworkToCorrectActivity$HomeworkToCorrectViewHolder_ViewBinding<T extends InterviewQAHomeworkToCorrectActivity.HomeworkToCorrectViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public InterviewQAHomeworkToCorrectActivity$HomeworkToCorrectViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type, so a mismatched row layout fails as soon as a holder is created.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", ImageView.class);
    target.nickNameView = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickNameView'", TextView.class);
    target.homeworkNameView = Utils.findRequiredViewAsType(source, R.id.homework_name, "field 'homeworkNameView'", TextView.class);
    target.questionNumberView = Utils.findRequiredViewAsType(source, R.id.question_number, "field 'questionNumberView'", TextView.class);
    target.remainTimeView = Utils.findRequiredViewAsType(source, R.id.remain_time, "field 'remainTimeView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarView = null;
    target.nickNameView = null;
    target.homeworkNameView = null;
    target.questionNumberView = null;
    target.remainTimeView = null;

    this.target = null;
  }
}
