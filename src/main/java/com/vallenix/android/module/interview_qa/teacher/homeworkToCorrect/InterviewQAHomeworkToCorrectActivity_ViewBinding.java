/*
 * Binds the correction list activity's main_container LinearLayout into mainContainer, where
 * onCreate places the paged list, and clears that reference on unbind.
 */
package com.vallenix.android.module.interview_qa.teacher.homeworkToCorrect;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class InterviewQAHomeworkToCorrectActivity_ViewBinding<T extends InterviewQAHomeworkToCorrectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InterviewQAHomeworkToCorrectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because the first call has set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainContainer = null;

    this.target = null;
  }
}
