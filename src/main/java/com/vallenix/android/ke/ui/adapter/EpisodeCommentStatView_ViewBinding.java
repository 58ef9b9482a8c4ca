/*
 * Connects EpisodeCommentStatView's header fields to its layout: a teacher label, a star bar with
 * score text and number, and one progress bar for each star level from five down to one. The
 * constructor assigns every field by id lookup in the source view, and unbind clears them.
 */
package com.vallenix.android.ke.ui.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.ke.R;
import com.vallenix.android.ui.RatingBar;

import butterknife.internal.Utils;

public class EpisodeCommentStatView_ViewBinding implements Unbinder {
  private EpisodeCommentStatView target;

  public EpisodeCommentStatView_ViewBinding(EpisodeCommentStatView target, View source) {
    this.target = target;

    // All nine lookups are required, so the layout must contain every id listed here; a missing or
    // wrongly typed view makes binding throw with the field's name in the message.
    target.headerLectureTeacher = Utils.findRequiredViewAsType(source, R.id.header_lecture_teacher, "field 'headerLectureTeacher'", TextView.class);
    target.commentScoreBar = Utils.findRequiredViewAsType(source, R.id.comment_score_bar, "field 'commentScoreBar'", RatingBar.class);
    target.commentScoreText = Utils.findRequiredViewAsType(source, R.id.comment_score_text, "field 'commentScoreText'", TextView.class);
    target.commentScoreNumber = Utils.findRequiredViewAsType(source, R.id.comment_score_number, "field 'commentScoreNumber'", TextView.class);
    target.fiveStarsProgressBar = Utils.findRequiredViewAsType(source, R.id.five_stars_progress_bar, "field 'fiveStarsProgressBar'", ProgressBar.class);
    target.fourStarsProgressBar = Utils.findRequiredViewAsType(source, R.id.four_stars_progress_bar, "field 'fourStarsProgressBar'", ProgressBar.class);
    target.threeStarsProgressBar = Utils.findRequiredViewAsType(source, R.id.three_stars_progress_bar, "field 'threeStarsProgressBar'", ProgressBar.class);
    target.twoStarsProgressBar = Utils.findRequiredViewAsType(source, R.id.two_stars_progress_bar, "field 'twoStarsProgressBar'", ProgressBar.class);
    target.oneStarProgressBar = Utils.findRequiredViewAsType(source, R.id.one_star_progress_bar, "field 'oneStarProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // Works once per binding: target is set to null before the fields are cleared, so calling
    // unbind a second time throws instead of silently doing nothing.
    EpisodeCommentStatView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLectureTeacher = null;
    target.commentScoreBar = null;
    target.commentScoreText = null;
    target.commentScoreNumber = null;
    target.fiveStarsProgressBar = null;
    target.fourStarsProgressBar = null;
    target.threeStarsProgressBar = null;
    target.twoStarsProgressBar = null;
    target.oneStarProgressBar = null;
  }
}
