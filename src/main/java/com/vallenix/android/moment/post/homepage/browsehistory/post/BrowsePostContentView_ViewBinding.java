/*
 * Assigns the content text and image grid of a BrowsePostContentView from its view and keeps the
 * target so unbind can clear both fields later. Unbinding works once: the target is dropped first,
 * so a second call finds it null and throws.
 */
package com.vallenix.android.moment.post.homepage.browsehistory.post;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.moment.R;

import butterknife.internal.Utils;

public class BrowsePostContentView_ViewBinding implements Unbinder {
  public BrowsePostContentView target;

  @UiThread
  public BrowsePostContentView_ViewBinding(BrowsePostContentView target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.images, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @CallSuper
  @Override
  public void unbind() {
    BrowsePostContentView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.content = null;
    target.recyclerView = null;
  }
}
