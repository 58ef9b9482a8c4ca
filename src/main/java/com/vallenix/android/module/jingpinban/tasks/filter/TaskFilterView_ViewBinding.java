/*
 * Binds a TaskFilterView's course label, arrow and finish-status view. Clicks on the course and
 * status views are routed to onCourseClick and onStatusClick through debouncing listeners. The two
 * clickable views are kept so unbind can detach their listeners after clearing the target's
 * fields. A second unbind throws.
 */
package com.vallenix.android.module.jingpinban.tasks.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class TaskFilterView_ViewBinding implements Unbinder {
  public TaskFilterView target;

  public View courseTouchView;

  public View statusTouchView;

  @UiThread
  public TaskFilterView_ViewBinding(TaskFilterView target, View source) {
    this.target = target;

    View courseTouch;
    // One view serves as both courseView and click source; castView then checks that it is a
    // TextView.
    courseTouch = Utils.findRequiredView(source, R.id.course, "field 'courseView' and method 'onCourseClick'");
    target.courseView = Utils.castView(courseTouch, R.id.course, "field 'courseView'", TextView.class);
    courseTouchView = courseTouch;
    // Clicks pass through DebouncingOnClickListener, which ignores clicks arriving before it
    // re-enables.
    courseTouch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCourseClick();
      }
    });
    target.arrowView = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrowView'", ImageView.class);
    View statusTouch;
    statusTouch = Utils.findRequiredView(source, R.id.finish_status, "field 'finishStatusView' and method 'onStatusClick'");
    target.finishStatusView = Utils.castView(statusTouch, R.id.finish_status, "field 'finishStatusView'", TextView.class);
    statusTouchView = statusTouch;
    statusTouch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStatusClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskFilterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseView = null;
    target.arrowView = null;
    target.finishStatusView = null;

    // Removing the listeners stops the views from calling into the target after unbind.
    courseTouchView.setOnClickListener(null);
    courseTouchView = null;
    statusTouchView.setOnClickListener(null);
    statusTouchView = null;
  }
}
