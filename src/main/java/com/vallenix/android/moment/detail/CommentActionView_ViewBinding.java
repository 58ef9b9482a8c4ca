/*
 * Connects CommentActionView's annotated fields to views under a source view and can later release
 * them. The constructor looks up each of the seven ids and throws if a view is missing or has the
 * wrong type, so the layout must contain all of them. unbind clears the target's fields and may
 * run only once.
 */
package com.vallenix.android.moment.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class CommentActionView_ViewBinding implements Unbinder {
  private CommentActionView target;

  @UiThread
  public CommentActionView_ViewBinding(CommentActionView target, View source) {
    this.target = target;

    target.inputView = Utils.findRequiredViewAsType(source, R.id.input, "field 'inputView'", EditText.class);
    target.addCommentBtn = Utils.findRequiredViewAsType(source, R.id.add_comment_btn, "field 'addCommentBtn'", TextView.class);
    target.actionContainer = Utils.findRequiredViewAsType(source, R.id.action_container, "field 'actionContainer'", ViewGroup.class);
    target.commentContainer = Utils.findRequiredViewAsType(source, R.id.comment_container, "field 'commentContainer'", ViewGroup.class);
    target.commentNumberView = Utils.findRequiredViewAsType(source, R.id.comment_number, "field 'commentNumberView'", TextView.class);
    target.favoriteBtn = Utils.findRequiredViewAsType(source, R.id.favorite_btn, "field 'favoriteBtn'", ImageView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActionView target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above catches any later call.
    this.target = null;

    target.inputView = null;
    target.addCommentBtn = null;
    target.actionContainer = null;
    target.commentContainer = null;
    target.commentNumberView = null;
    target.favoriteBtn = null;
    target.shareBtn = null;
  }
}
