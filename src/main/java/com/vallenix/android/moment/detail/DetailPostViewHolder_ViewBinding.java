/*
 * Connects DetailPostViewHolder's four annotated views to a source view and releases them on
 * unbind. Each lookup throws if its id is missing or has the wrong type; unbind nulls the fields
 * and throws if called twice.
 */
package com.vallenix.android.moment.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class DetailPostViewHolder_ViewBinding implements Unbinder {
  private DetailPostViewHolder target;

  @UiThread
  public DetailPostViewHolder_ViewBinding(DetailPostViewHolder target, View source) {
    this.target = target;

    target.likeCount = Utils.findRequiredViewAsType(source, R.id.post_like_count, "field 'likeCount'", TextView.class);
    target.forwardCount = Utils.findRequiredViewAsType(source, R.id.post_forward_count, "field 'forwardCount'", TextView.class);
    target.likeAnim = Utils.findRequiredViewAsType(source, R.id.post_like_anim, "field 'likeAnim'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailPostViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeat unbind is caught by the check above.
    this.target = null;

    target.likeCount = null;
    target.forwardCount = null;
    target.likeAnim = null;
    target.content = null;
  }
}
