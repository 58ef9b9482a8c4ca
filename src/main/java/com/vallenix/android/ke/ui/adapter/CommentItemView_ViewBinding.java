/*
 * Connects CommentItemView's view fields to the views in its layout: the constructor looks up each
 * one by id in the given source view and assigns it to the target, and unbind later clears them
 * all.
 */
package com.vallenix.android.ke.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.ke.R;
import com.vallenix.android.ui.RatingBar;

import butterknife.internal.Utils;

public class CommentItemView_ViewBinding implements Unbinder {
  private CommentItemView target;

  public CommentItemView_ViewBinding(CommentItemView target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type stops binding with an
    // exception naming the field.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.comment_name, "field 'nameView'", TextView.class);
    target.scoreBar = Utils.findRequiredViewAsType(source, R.id.comment_score, "field 'scoreBar'", RatingBar.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'timeView'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'contentView'", TextView.class);
    target.myLikeStatus = Utils.findRequiredViewAsType(source, R.id.like_status, "field 'myLikeStatus'", ImageView.class);
    target.likedCount = Utils.findRequiredViewAsType(source, R.id.liked_count, "field 'likedCount'", TextView.class);
    target.likeArea = Utils.findRequiredView(source, R.id.like_area, "field 'likeArea'");
    target.vipIcon = Utils.findRequiredViewAsType(source, R.id.vip_icon, "field 'vipIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Unbinding works once: the target reference is dropped first, so a second call finds null and
    // throws; nulling the fields means the row no longer holds its views.
    CommentItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.scoreBar = null;
    target.timeView = null;
    target.contentView = null;
    target.myLikeStatus = null;
    target.likedCount = null;
    target.likeArea = null;
    target.vipIcon = null;
  }
}
