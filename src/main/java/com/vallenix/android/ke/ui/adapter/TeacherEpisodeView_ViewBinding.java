package com.vallenix.android.ke.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.ke.R;
import com.vallenix.android.ui.RatingBar;

import unnamed.ViewFinder;

/**
 * Assigns the target's views by resource id. scoreArea is looked up as a plain View, so its type
 * is not checked.
 */
public class TeacherEpisodeView_ViewBinding implements Unbinder {
  private TeacherEpisodeView target;

  public TeacherEpisodeView_ViewBinding(TeacherEpisodeView target, View source) {
    this.target = target;

    target.titleView = ViewFinder.findRequiredViewAsType(source, R.id.episode_title, "field 'titleView'", TextView.class);
    target.scoreView = ViewFinder.findRequiredViewAsType(source, R.id.episode_score, "field 'scoreView'", RatingBar.class);
    target.scoreTextView = ViewFinder.findRequiredViewAsType(source, R.id.episode_score_text, "field 'scoreTextView'", TextView.class);
    target.scoreNumberView = ViewFinder.findRequiredViewAsType(source, R.id.episode_score_number, "field 'scoreNumberView'", TextView.class);
    target.timeView = ViewFinder.findRequiredViewAsType(source, R.id.episode_time, "field 'timeView'", TextView.class);
    target.scoreArea = ViewFinder.findRequiredView(source, R.id.episode_score_area, "field 'scoreArea'");
  }

  /**
   * Can run only once; a second call throws IllegalStateException. The target is dropped before
   * its fields are nulled.
   */
  @Override
  public void unbind() {
    TeacherEpisodeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.scoreView = null;
    target.scoreTextView = null;
    target.scoreNumberView = null;
    target.timeView = null;
    target.scoreArea = null;
  }
}
