/*
 * Connects PostBaseContentView's bound fields to the views of the inflated layout and clears them
 * on unbind. Every id except R.id.from is required, so a subclass layout that lacks one, or holds
 * a view of the wrong type, fails during construction. from is looked up optionally and becomes
 * null when absent, which is why the view checks postFrom before use. unbind nulls all twelve
 * fields and throws if called a second time.
 */
package com.vallenix.android.moment.home.feed.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.moment.R;
import com.vallenix.android.moment.home.feed.morningread.MorningReadView;
import com.vallenix.android.moment.lecture.LectureContentView;
import com.vallenix.android.moment.ui.expandable.HorizontalExpandableTextView;

import butterknife.internal.Utils;

public class PostBaseContentView_ViewBinding implements Unbinder {
  public PostBaseContentView target;

  @UiThread
  public PostBaseContentView_ViewBinding(PostBaseContentView target, View source) {
    this.target = target;

    // The view's constructor triggers this right after inflating getLayoutId(), so these lookups
    // search that subclass layout.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", HorizontalExpandableTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.images, "field 'recyclerView'", RecyclerView.class);
    target.postContentContainer = Utils.findRequiredView(source, R.id.post_content_container, "field 'postContentContainer'");
    target.videoGroup = Utils.findRequiredView(source, R.id.video_group, "field 'videoGroup'");
    target.videoCover = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'videoCover'", ImageView.class);
    target.forwardPost = Utils.findRequiredView(source, R.id.forward_post, "field 'forwardPost'");
    target.forwardPostContent = Utils.findRequiredViewAsType(source, R.id.forward_post_content, "field 'forwardPostContent'", ViewStub.class);
    target.questionPost = Utils.findRequiredView(source, R.id.question_post, "field 'questionPost'");
    target.questionPostContent = Utils.findRequiredViewAsType(source, R.id.question_post_content, "field 'questionPostContent'", ViewStub.class);
    target.morningReadView = Utils.findRequiredViewAsType(source, R.id.morning_read_view, "field 'morningReadView'", MorningReadView.class);
    target.lectureView = Utils.findRequiredViewAsType(source, R.id.lecture_view, "field 'lectureView'", LectureContentView.class);
    target.postFrom = Utils.findOptionalViewAsType(source, R.id.from, "field 'postFrom'", TextView.class);
  }

  @Override
  public void unbind() {
    PostBaseContentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the null check above.
    this.target = null;

    target.content = null;
    target.recyclerView = null;
    target.postContentContainer = null;
    target.videoGroup = null;
    target.videoCover = null;
    target.forwardPost = null;
    target.forwardPostContent = null;
    target.questionPost = null;
    target.questionPostContent = null;
    target.morningReadView = null;
    target.lectureView = null;
    target.postFrom = null;
  }

}
