/*
 * Fills TeacherEpisodeView's six bound fields by id from its inflated layout and nulls them on
 * unbind; ButterKnife.bind(this) in the view's init is what builds it.
 */
package com.vallenix.android.ke.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.ke.R;
import com.vallenix.android.ui.RatingBar;

import butterknife.internal.Utils;

public class TeacherEpisodeView_ViewBinding implements Unbinder {
  private TeacherEpisodeView target;

  public TeacherEpisodeView_ViewBinding(TeacherEpisodeView target, View source) {
    this.target = target;

    // Any missing id or wrong view type makes the lookup throw with the quoted field name.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.episode_title, "field 'titleView'", TextView.class);
    target.scoreView = Utils.findRequiredViewAsType(source, R.id.episode_score, "field 'scoreView'", RatingBar.class);
    target.scoreTextView = Utils.findRequiredViewAsType(source, R.id.episode_score_text, "field 'scoreTextView'", TextView.class);
    target.scoreNumberView = Utils.findRequiredViewAsType(source, R.id.episode_score_number, "field 'scoreNumberView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.episode_time, "field 'timeView'", TextView.class);
    // scoreArea is a plain View, so it uses findRequiredView, which checks only that the id
    // exists, with no type cast.
    target.scoreArea = Utils.findRequiredView(source, R.id.episode_score_area, "field 'scoreArea'");
  }

  @Override
  public void unbind() {
    TeacherEpisodeView target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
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
