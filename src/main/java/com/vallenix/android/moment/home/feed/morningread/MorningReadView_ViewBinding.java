/*
 * Connects MorningReadView's three fields to the views of the inflated layout and clears them
 * again on unbind. Construction fails if the title, icon or content id is missing or refers to a
 * view of another type. unbind may run once; a second call throws because target is already null.
 */
package com.vallenix.android.moment.home.feed.morningread;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.moment.R;
import com.vallenix.android.moment.ui.expandable.HorizontalExpandableTextView;

import butterknife.internal.Utils;

public class MorningReadView_ViewBinding implements Unbinder {
  public MorningReadView target;

  @UiThread
  public MorningReadView_ViewBinding(MorningReadView target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", HorizontalExpandableTextView.class);
  }

  @Override
  public void unbind() {
    MorningReadView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the null check above.
    this.target = null;

    target.titleView = null;
    target.icon = null;
    target.contentView = null;
  }

}
