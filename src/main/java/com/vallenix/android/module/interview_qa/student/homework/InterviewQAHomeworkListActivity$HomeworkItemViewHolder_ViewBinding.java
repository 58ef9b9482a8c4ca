/*
 * Connects the row holder of the student homework list to its layout. The constructor looks up
 * four text views by id in the inflated row and stores them on the holder, and unbind clears the
 * same fields again. It runs when the holder's constructor calls ButterKnife.bind.
 */
package com.vallenix.android.module.interview_qa.student.homework;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class InterviewQAHomeworkListActivity$HomeworkItemViewHolder_ViewBinding<T extends InterviewQAHomeworkListActivity.HomeworkItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public InterviewQAHomeworkListActivity$HomeworkItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view is not a
    // TextView, so a mismatched row layout fails as soon as a holder is created.
    target.questionNumberView = Utils.findRequiredViewAsType(source, R.id.question_number, "field 'questionNumberView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.questionNumberView = null;
    target.titleView = null;
    target.statusView = null;
    target.timeView = null;

    this.target = null;
  }
}
