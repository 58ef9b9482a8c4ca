/*
 * Binds the offline home layout and exposes its plain views together with two nested bindings for
 * the task and user pages. inflate builds the layout and calls bind. bind looks up each id in
 * order, wraps the task_page and user_page views in their own binding classes, and returns the
 * instance once all of them are found. The first absent id is reported in a NullPointerException,
 * and the root must be a ConstraintLayout because bind casts it.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.offlinejingpinban.widget.ImageTextView;
import com.vallenix.android.ui.shadow.ShadowConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bottom;

  @NonNull
  public final ShadowConstraintLayout handover;

  @NonNull
  public final ConstraintLayout handoverBg;

  @NonNull
  public final ImageTextView task;

  /**
   * A binding, not a view: bind builds it by passing the task_page view to
   * JpbOfflineTasksPageBinding.bind.
   */
  @NonNull
  public final JpbOfflineTasksPageBinding taskPage;

  @NonNull
  public final View top;

  @NonNull
  public final ImageTextView user;

  /**
   * A binding built by passing the user_page view to JpbOfflineUserPageBinding.bind, the same way
   * as taskPage.
   */
  @NonNull
  public final JpbOfflineUserPageBinding userPage;

  public JpbOfflineHomeBinding(@NonNull ConstraintLayout rootView, @NonNull View bottom,
      @NonNull ShadowConstraintLayout handover, @NonNull ConstraintLayout handoverBg,
      @NonNull ImageTextView task, @NonNull JpbOfflineTasksPageBinding taskPage, @NonNull View top,
      @NonNull ImageTextView user, @NonNull JpbOfflineUserPageBinding userPage) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.handover = handover;
    this.handoverBg = handoverBg;
    this.task = task;
    this.taskPage = taskPage;
    this.top = top;
    this.user = user;
    this.userPage = userPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JpbOfflineHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JpbOfflineHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the parent only supplies layout params. A true flag
    // then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.jpb_offline_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JpbOfflineHomeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error below can name it.
    int id;
    missingId: {
      id = R.id.bottom;
      View bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.handover;
      ShadowConstraintLayout handover = rootView.findViewById(id);
      if (handover == null) {
        break missingId;
      }

      id = R.id.handover_bg;
      ConstraintLayout handoverBg = rootView.findViewById(id);
      if (handoverBg == null) {
        break missingId;
      }

      id = R.id.task;
      ImageTextView task = rootView.findViewById(id);
      if (task == null) {
        break missingId;
      }

      id = R.id.task_page;
      View taskPage = rootView.findViewById(id);
      if (taskPage == null) {
        break missingId;
      }
      // The nested bind runs as soon as task_page is found, before top, user and user_page are
      // checked, so any exception it throws surfaces ahead of a later missing id.
      JpbOfflineTasksPageBinding binding_taskPage = JpbOfflineTasksPageBinding.bind(taskPage);

      id = R.id.top;
      View top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.user;
      ImageTextView user = rootView.findViewById(id);
      if (user == null) {
        break missingId;
      }

      id = R.id.user_page;
      View userPage = rootView.findViewById(id);
      if (userPage == null) {
        break missingId;
      }
      JpbOfflineUserPageBinding binding_userPage = JpbOfflineUserPageBinding.bind(userPage);

      return new JpbOfflineHomeBinding((ConstraintLayout) rootView, bottom, handover, handoverBg,
          task, binding_taskPage, top, user, binding_userPage);
    }
    // Names the first id whose lookup came back null, checked in the order bottom, handover,
    // handover_bg, task, task_page, top, user, user_page.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
