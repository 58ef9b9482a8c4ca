/*
 * Binds the activity's list container and title bar from its layout, and clears them on unbind.
 * onCreate relies on both fields being set before it adds the list view and sets the title.
 */
package com.vallenix.android.module.interview_qa.teacher.exerciseToCorrect;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class InterviewQAExerciseToCorrectActivity_ViewBinding implements Unbinder {
  private InterviewQAExerciseToCorrectActivity target;

  public InterviewQAExerciseToCorrectActivity_ViewBinding(
      InterviewQAExerciseToCorrectActivity target, View source) {
    this.target = target;

    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    InterviewQAExerciseToCorrectActivity target = this.target;
    // Calling unbind() twice throws, because the target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContainer = null;
    target.titleBar = null;
  }
}
