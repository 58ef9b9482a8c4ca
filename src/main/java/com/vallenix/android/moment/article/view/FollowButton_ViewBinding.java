/*
 * Finds the button's icon and label views by id and stores them in the button's fields, then
 * clears them again on unbind. A binding can be unbound once only, because unbind nulls its
 * target.
 */
package com.vallenix.android.moment.article.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class FollowButton_ViewBinding implements Unbinder {
  private FollowButton target;

  @UiThread
  public FollowButton_ViewBinding(FollowButton target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if an id is missing or its view has a different type.
    target.followIconView = Utils.findRequiredViewAsType(source, R.id.follow_icon, "field 'followIconView'", ImageView.class);
    target.followTextView = Utils.findRequiredViewAsType(source, R.id.follow_text, "field 'followTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowButton target = this.target;
    // A second unbind throws here, since the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.followIconView = null;
    target.followTextView = null;
  }
}
