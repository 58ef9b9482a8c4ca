/*
 * Connects the four child views of a comment item to the fields of the given CommentItemView. Each
 * view is looked up in the source view by its resource id and checked against the expected type.
 * If a required view is missing, the lookup fails with an error that names the field.
 */
package com.vallenix.android.uni.feature.xianxia.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.ui.RatingBar;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class CommentItemView_ViewBinding implements Unbinder {

  private CommentItemView target;

  public CommentItemView_ViewBinding(CommentItemView commentItemView, View source) {
    this.target = commentItemView;
    commentItemView.appendComment = Utils.findRequiredViewAsType(source, R.id.append_comment, "field 'appendComment'", TextView.class);
    commentItemView.scoreBar = Utils.findRequiredViewAsType(source, R.id.comment_score, "field 'scoreBar'", RatingBar.class);
    commentItemView.timeView = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'timeView'", TextView.class);
    commentItemView.contentView = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'contentView'", TextView.class);
  }
}
