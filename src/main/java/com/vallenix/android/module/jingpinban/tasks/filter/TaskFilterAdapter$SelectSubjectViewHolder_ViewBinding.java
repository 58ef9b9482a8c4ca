/*
 * Assigns a subject row's title TextView and titleContainer view by id from the row's view. Utils
 * throws if either is missing. unbind releases nothing, so the holder keeps both views.
 */
package com.vallenix.android.module.jingpinban.tasks.filter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;

import butterknife.internal.Utils;

public class TaskFilterAdapter$SelectSubjectViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public TaskFilterAdapter$SelectSubjectViewHolder_ViewBinding(
      TaskFilterAdapter.SelectSubjectViewHolder target,
      View source
  ) {
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleContainer = Utils.findRequiredView(source, R.id.title_container, "field 'titleContainer'");
  }

  /**
   * Nothing is cleared here; the holder's fields keep their views after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
