/*
 * Binds the homework list activity's main_container LinearLayout into mainContainer, which
 * onCreate adds the paged list to, and clears that reference on unbind.
 */
package com.vallenix.android.module.interview_qa.student.homework;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class InterviewQAHomeworkListActivity_ViewBinding<T extends InterviewQAHomeworkListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InterviewQAHomeworkListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainContainer = null;

    this.target = null;
  }
}
