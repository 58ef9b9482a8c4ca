/*
 * Binds the views the teacher correction fragment adds on top of its base fragment, and clears
 * them again. The constructor lets the base binding run first, then looks up each of its own views
 * in the inflated layout by id and stores it in the matching field of the fragment. unbind()
 * reverses this: it clears this class's fields first and then hands over to the base binding. It
 * may be called only once per binding.
 */
package com.vallenix.android.module.interview_qa.teacher.correction;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.interview_qa.base.InterviewQACorrectionBaseFragment_ViewBinding;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class InterviewQATeacherCorrectionFragment_ViewBinding extends InterviewQACorrectionBaseFragment_ViewBinding {
  /**
   * Kept so unbind() knows which fragment to clear; it is set to null there, which marks the
   * binding as used up.
   */
  private InterviewQATeacherCorrectionFragment target;

  public InterviewQATeacherCorrectionFragment_ViewBinding(InterviewQATeacherCorrectionFragment target,
      View source) {
    // The base binding runs first, so the views it owns are already set before this class fills in
    // the subclass's fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class. The quoted field name only appears in that error message.
    target.videoStatusView = Utils.findRequiredViewAsType(source, R.id.video_status, "field 'videoStatusView'", TextView.class);
    target.correctionAudioContainer = Utils.findRequiredViewAsType(source, R.id.correction_audio_container, "field 'correctionAudioContainer'", LinearLayout.class);
    target.addAudioBtn = Utils.findRequiredViewAsType(source, R.id.add_audio, "field 'addAudioBtn'", LinearLayout.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.comment, "field 'commentView'", EditText.class);
    target.imageRecycler = Utils.findRequiredViewAsType(source, R.id.image_recycler, "field 'imageRecycler'", RecyclerView.class);
    target.scoreEditView = Utils.findRequiredViewAsType(source, R.id.score_edit, "field 'scoreEditView'", EditText.class);
    target.homeworkScoreContainer = Utils.findRequiredViewAsType(source, R.id.homework_score_container, "field 'homeworkScoreContainer'", ConstraintLayout.class);
    target.exerciseStatusBar = Utils.findRequiredViewAsType(source, R.id.exercise_status_bar, "field 'exerciseStatusBar'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    InterviewQATeacherCorrectionFragment target = this.target;
    // A second call to unbind() finds the target already cleared and throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoStatusView = null;
    target.correctionAudioContainer = null;
    target.addAudioBtn = null;
    target.commentView = null;
    target.imageRecycler = null;
    target.scoreEditView = null;
    target.homeworkScoreContainer = null;
    target.exerciseStatusBar = null;

    // The base binding clears its own fields last, after this class has finished with the fields
    // it added.
    super.unbind();
  }
}
