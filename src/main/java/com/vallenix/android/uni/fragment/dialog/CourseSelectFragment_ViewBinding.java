/*
 * Binds the course list of a CourseSelectFragment by finding the view with id course_list in the
 * source view and checking that it is a ListView. A missing view makes the lookup throw an error
 * that names the field.
 */
package com.vallenix.android.uni.fragment.dialog;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class CourseSelectFragment_ViewBinding implements Unbinder {

  private CourseSelectFragment target;

  public CourseSelectFragment_ViewBinding(CourseSelectFragment courseSelectFragment, View source) {
    this.target = courseSelectFragment;
    courseSelectFragment.courseListView = Utils.findRequiredViewAsType(source, R.id.course_list, "field 'courseListView'", ListView.class);
  }
}
