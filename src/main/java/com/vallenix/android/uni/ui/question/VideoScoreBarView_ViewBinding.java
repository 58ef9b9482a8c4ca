/*
 * Binds VideoScoreBarView for ButterKnife. The constructor finds the rating bar, the score text
 * and the comment count views by id inside source and fails when one is missing or has the wrong
 * type. unbind clears those fields and the target reference.
 */
package com.vallenix.android.uni.ui.question;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.ui.RatingBar;
import com.live.puzzle.R;

import butterknife.internal.Utils;

public class VideoScoreBarView_ViewBinding implements Unbinder {
  private VideoScoreBarView target;

  @UiThread
  public VideoScoreBarView_ViewBinding(VideoScoreBarView target, View source) {
    this.target = target;

    // The lookup is made inside source, which has to contain every id listed below.
    target.scoreBar = Utils.findRequiredViewAsType(source, R.id.scoreBar, "field 'scoreBar'", RatingBar.class);
    target.scoreTextView = Utils.findRequiredViewAsType(source, R.id.scoreTextView, "field 'scoreTextView'", TextView.class);
    target.commentCountView = Utils.findRequiredViewAsType(source, R.id.commentCountView, "field 'commentCountView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoScoreBarView target = this.target;
    // A second unbind throws, because the first one has already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreBar = null;
    target.scoreTextView = null;
    target.commentCountView = null;
  }
}
