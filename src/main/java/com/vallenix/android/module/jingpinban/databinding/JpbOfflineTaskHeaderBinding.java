/*
 * Binds the offline task header layout: teacher avatar, name and arrow, a message text with a
 * count button, three ImageTextView entries (group, notification, syllabus) and two ShadowView
 * fields (groupNotify, notificationNotify). inflate produces the view and calls bind. bind checks
 * eleven ids in order and returns the instance only if all of them exist. A missing id ends bind
 * with a NullPointerException that carries the id's resource name.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.offlinejingpinban.widget.ImageTextView;
import com.vallenix.android.ui.shadow.ShadowButton;
import com.vallenix.android.ui.shadow.ShadowConstraintLayout;
import com.vallenix.android.ui.shadow.ShadowView;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineTaskHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageTextView group;

  @NonNull
  public final ShadowView groupNotify;

  @NonNull
  public final ShadowConstraintLayout masterTeacher;

  @NonNull
  public final TextView message;

  @NonNull
  public final ShadowButton messageCount;

  @NonNull
  public final ImageTextView notification;

  @NonNull
  public final ShadowView notificationNotify;

  @NonNull
  public final ImageTextView syllabus;

  /**
   * Uses the teacher_avatar id, as the task card binding does, but is typed as ShapeableImageView
   * here; each binding takes the found view as its own field type, so a view of another type fails
   * with a ClassCastException.
   */
  @NonNull
  public final ShapeableImageView teacherAvatar;

  /**
   * A ShadowButton here, while the task card binding takes its teacher_name view as a TextView.
   */
  @NonNull
  public final ShadowButton teacherName;

  public JpbOfflineTaskHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageTextView group, @NonNull ShadowView groupNotify,
      @NonNull ShadowConstraintLayout masterTeacher, @NonNull TextView message,
      @NonNull ShadowButton messageCount, @NonNull ImageTextView notification,
      @NonNull ShadowView notificationNotify, @NonNull ImageTextView syllabus,
      @NonNull ShapeableImageView teacherAvatar, @NonNull ShadowButton teacherName) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.group = group;
    this.groupNotify = groupNotify;
    this.masterTeacher = masterTeacher;
    this.message = message;
    this.messageCount = messageCount;
    this.notification = notification;
    this.notificationNotify = notificationNotify;
    this.syllabus = syllabus;
    this.teacherAvatar = teacherAvatar;
    this.teacherName = teacherName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JpbOfflineTaskHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JpbOfflineTaskHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; the parent only supplies layout params. A true attachToParent
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.jpb_offline_task_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JpbOfflineTaskHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error below can name it.
    int id;
    missingId: {
      // Assigning id before each lookup keeps the reported id correct when the break fires.
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.group;
      ImageTextView group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.group_notify;
      ShadowView groupNotify = rootView.findViewById(id);
      if (groupNotify == null) {
        break missingId;
      }

      id = R.id.master_teacher;
      ShadowConstraintLayout masterTeacher = rootView.findViewById(id);
      if (masterTeacher == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_count;
      ShadowButton messageCount = rootView.findViewById(id);
      if (messageCount == null) {
        break missingId;
      }

      id = R.id.notification;
      ImageTextView notification = rootView.findViewById(id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.notification_notify;
      ShadowView notificationNotify = rootView.findViewById(id);
      if (notificationNotify == null) {
        break missingId;
      }

      id = R.id.syllabus;
      ImageTextView syllabus = rootView.findViewById(id);
      if (syllabus == null) {
        break missingId;
      }

      id = R.id.teacher_avatar;
      ShapeableImageView teacherAvatar = rootView.findViewById(id);
      if (teacherAvatar == null) {
        break missingId;
      }

      id = R.id.teacher_name;
      ShadowButton teacherName = rootView.findViewById(id);
      if (teacherName == null) {
        break missingId;
      }

      // Reached only when none of the eleven lookups returned null.
      return new JpbOfflineTaskHeaderBinding((ConstraintLayout) rootView, arrow, group,
          groupNotify, masterTeacher, message, messageCount, notification, notificationNotify,
          syllabus, teacherAvatar, teacherName);
    }
    // For example, a layout without notification_notify passes the first seven checks and reports
    // that id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
