/*
 * Connects PostContentViewHolder's fields to views in the row by resource id and clears them again
 * on unbind; ButterKnife.bind in the holder's constructor reaches this class by its name. Every
 * lookup except postFrom is required and fails with an error naming the field when the id is
 * missing. R.id.from is looked up optionally, so postFrom can be null and the holder checks for
 * that.
 */
package com.vallenix.android.moment.home.feed.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.moment.R;
import com.vallenix.android.moment.ui.expandable.HorizontalExpandableTextView;

import butterknife.internal.Utils;

public class PostContentViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, which is how a second call is detected.
   */
  private PostContentViewHolder target;

  public PostContentViewHolder_ViewBinding(PostContentViewHolder target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", HorizontalExpandableTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.images, "field 'recyclerView'", RecyclerView.class);
    target.postContentContainer = Utils.findRequiredView(source, R.id.post_content_container, "field 'postContentContainer'");
    target.videoGroup = Utils.findRequiredView(source, R.id.video_group, "field 'videoGroup'");
    target.videoCover = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'videoCover'", ImageView.class);
    target.forwardPost = Utils.findRequiredView(source, R.id.forward_post, "field 'forwardPost'");
    target.forwardPostContent = Utils.findRequiredViewAsType(source, R.id.forward_post_content, "field 'forwardPostContent'", ViewStub.class);
    target.questionPost = Utils.findRequiredView(source, R.id.question_post, "field 'questionPost'");
    target.questionPostContent = Utils.findRequiredViewAsType(source, R.id.question_post_content, "field 'questionPostContent'", ViewStub.class);
    target.morningReadPost = Utils.findRequiredView(source, R.id.morning_read_post, "field 'morningReadPost'");
    target.morningReadPostContent = Utils.findRequiredViewAsType(source, R.id.morning_read_post_content, "field 'morningReadPostContent'", ViewStub.class);
    // Optional lookup that returns null instead of failing when the layout has no from view, which
    // is why bindPostFrom checks postFrom first.
    target.postFrom = Utils.findOptionalViewAsType(source, R.id.from, "field 'postFrom'", TextView.class);
  }

  public void unbind() {
    PostContentViewHolder target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled, including postFrom, so the holder no longer references any of the
    // row's views.
    target.content = null;
    target.recyclerView = null;
    target.postContentContainer = null;
    target.videoGroup = null;
    target.videoCover = null;
    target.forwardPost = null;
    target.forwardPostContent = null;
    target.questionPost = null;
    target.questionPostContent = null;
    target.morningReadPost = null;
    target.morningReadPostContent = null;
    target.postFrom = null;
  }
}
