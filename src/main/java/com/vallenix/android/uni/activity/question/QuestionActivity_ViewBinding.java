/*
 * Binds QuestionActivity's title-bar views: the constructor looks up each required view in the
 * source view by resource id and assigns it to the activity's field, and unbind clears those
 * fields so the activity stops holding them.
 */
package com.vallenix.android.uni.activity.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.ActionBar;

import butterknife.internal.Utils;

public class QuestionActivity_ViewBinding implements Unbinder {
  private QuestionActivity target;

  public QuestionActivity_ViewBinding(QuestionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when the view is missing or of
    // another type.
    target.questionBar = Utils.findRequiredViewAsType(source, 2131296621, "field 'questionBar'", ActionBar.class);
    target.barDownloadView = Utils.findRequiredViewAsType(source, 2131299484, "field 'barDownloadView'", ImageView.class);
    target.barScratchView = Utils.findRequiredViewAsType(source, 2131299488, "field 'barScratchView'", ImageView.class);
    target.barAnswerCardView = Utils.findRequiredViewAsType(source, 2131299481, "field 'barAnswerCardView'", ImageView.class);
    // barTimeView is bound as a plain View with no type check.
    target.barTimeView = Utils.findRequiredView(source, 2131299489, "field 'barTimeView'");
    target.barTimeImageView = Utils.findRequiredViewAsType(source, 2131299490, "field 'barTimeImageView'", ImageView.class);
    target.barTimeTextView = Utils.findRequiredViewAsType(source, 2131299491, "field 'barTimeTextView'", TextView.class);
    target.barMoreView = Utils.findRequiredViewAsType(source, 2131299486, "field 'barMoreView'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuestionActivity target = this.target;
    // Clearing target on the first call makes a second unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionBar = null;
    target.barDownloadView = null;
    target.barScratchView = null;
    target.barAnswerCardView = null;
    target.barTimeView = null;
    target.barTimeImageView = null;
    target.barTimeTextView = null;
    target.barMoreView = null;
  }
}
