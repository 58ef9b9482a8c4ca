/*
 * Binds the offline task card layout: a card with task name, start and time texts, an expandable
 * description, a rating bar, download and status buttons, teacher details and dividers. inflate
 * creates the layout and hands it to bind. bind looks up twenty-one ids under the root in a fixed
 * order and constructs the instance only when all of them are present. The root view fills both
 * rootView and rootLayout. The two Group fields are ConstraintLayout helpers found by id like
 * ordinary views.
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
import androidx.constraintlayout.widget.Group;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.offlinejingpinban.widget.OfflineRatingBar;
import com.vallenix.android.ui.expandabletextview.ExpandableTextView;
import com.vallenix.android.ui.shadow.ShadowButton;
import com.vallenix.android.ui.shadow.ShadowConstraintLayout;
import com.joooonho.SelectableRoundedImageView;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineTaskCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShadowConstraintLayout card;

  @NonNull
  public final ImageView customTaskSetIcon;

  @NonNull
  public final TextView customTaskSetName;

  @NonNull
  public final ShadowButton downloadMaterial;

  @NonNull
  public final View downloadMaterialDivider;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references, so changing this
   * group's visibility shows or hides that whole set at once instead of one view at a time.
   */
  @NonNull
  public final Group downloadMaterialGroup;

  @NonNull
  public final ImageView expandFlag;

  @NonNull
  public final View jpbOfflineTaskCardDivider;

  @NonNull
  public final TextView name;

  @NonNull
  public final View nameTitleDivider;

  @NonNull
  public final OfflineRatingBar promoteRate;

  @NonNull
  public final ImageView taskBg;

  @NonNull
  public final ExpandableTextView taskDesc;

  /**
   * Same object as rootView. It sits between taskDesc and taskName in constructor order, although
   * bind takes it from the root rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView taskName;

  @NonNull
  public final TextView taskStart;

  @NonNull
  public final ShadowButton taskStatus;

  @NonNull
  public final SelectableRoundedImageView teacherAvatar;

  @NonNull
  public final TextView teacherName;

  /**
   * Another Group, so changing its visibility applies to every view it references.
   */
  @NonNull
  public final Group teacherViews;

  @NonNull
  public final TextView time;

  @NonNull
  public final View transitionView;

  /**
   * Argument order must match this parameter list, with rootLayout fifteenth. Many parameters
   * share the View or TextView type, so a swapped argument would still compile and bind the wrong
   * view to a field.
   */
  public JpbOfflineTaskCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowConstraintLayout card, @NonNull ImageView customTaskSetIcon,
      @NonNull TextView customTaskSetName, @NonNull ShadowButton downloadMaterial,
      @NonNull View downloadMaterialDivider, @NonNull Group downloadMaterialGroup,
      @NonNull ImageView expandFlag, @NonNull View jpbOfflineTaskCardDivider,
      @NonNull TextView name, @NonNull View nameTitleDivider, @NonNull OfflineRatingBar promoteRate,
      @NonNull ImageView taskBg, @NonNull ExpandableTextView taskDesc,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView taskName,
      @NonNull TextView taskStart, @NonNull ShadowButton taskStatus,
      @NonNull SelectableRoundedImageView teacherAvatar, @NonNull TextView teacherName,
      @NonNull Group teacherViews, @NonNull TextView time, @NonNull View transitionView) {
    this.rootView = rootView;
    this.card = card;
    this.customTaskSetIcon = customTaskSetIcon;
    this.customTaskSetName = customTaskSetName;
    this.downloadMaterial = downloadMaterial;
    this.downloadMaterialDivider = downloadMaterialDivider;
    this.downloadMaterialGroup = downloadMaterialGroup;
    this.expandFlag = expandFlag;
    this.jpbOfflineTaskCardDivider = jpbOfflineTaskCardDivider;
    this.name = name;
    this.nameTitleDivider = nameTitleDivider;
    this.promoteRate = promoteRate;
    this.taskBg = taskBg;
    this.taskDesc = taskDesc;
    this.rootLayout = rootLayout;
    this.taskName = taskName;
    this.taskStart = taskStart;
    this.taskStatus = taskStatus;
    this.teacherAvatar = teacherAvatar;
    this.teacherName = teacherName;
    this.teacherViews = teacherViews;
    this.time = time;
    this.transitionView = transitionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JpbOfflineTaskCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JpbOfflineTaskCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; a true attachToParent needs a non-null parent,
    // because the root is added to it by hand.
    View root = inflater.inflate(R.layout.jpb_offline_task_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JpbOfflineTaskCardBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error below can name it.
    int id;
    missingId: {
      // id is assigned before each lookup so that, when the result is null, the break leaves id
      // pointing at the missing view.
      id = R.id.card;
      ShadowConstraintLayout card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      id = R.id.custom_task_set_icon;
      ImageView customTaskSetIcon = rootView.findViewById(id);
      if (customTaskSetIcon == null) {
        break missingId;
      }

      id = R.id.custom_task_set_name;
      TextView customTaskSetName = rootView.findViewById(id);
      if (customTaskSetName == null) {
        break missingId;
      }

      id = R.id.download_material;
      ShadowButton downloadMaterial = rootView.findViewById(id);
      if (downloadMaterial == null) {
        break missingId;
      }

      id = R.id.download_material_divider;
      View downloadMaterialDivider = rootView.findViewById(id);
      if (downloadMaterialDivider == null) {
        break missingId;
      }

      id = R.id.download_material_group;
      Group downloadMaterialGroup = rootView.findViewById(id);
      if (downloadMaterialGroup == null) {
        break missingId;
      }

      id = R.id.expand_flag;
      ImageView expandFlag = rootView.findViewById(id);
      if (expandFlag == null) {
        break missingId;
      }

      id = R.id.jpb_offline_task_card_divider;
      View jpbOfflineTaskCardDivider = rootView.findViewById(id);
      if (jpbOfflineTaskCardDivider == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_title_divider;
      View nameTitleDivider = rootView.findViewById(id);
      if (nameTitleDivider == null) {
        break missingId;
      }

      id = R.id.promote_rate;
      OfflineRatingBar promoteRate = rootView.findViewById(id);
      if (promoteRate == null) {
        break missingId;
      }

      id = R.id.task_bg;
      ImageView taskBg = rootView.findViewById(id);
      if (taskBg == null) {
        break missingId;
      }

      id = R.id.task_desc;
      ExpandableTextView taskDesc = rootView.findViewById(id);
      if (taskDesc == null) {
        break missingId;
      }

      // Not looked up: the root is cast and reused. A root that is not a ConstraintLayout fails
      // here with a ClassCastException, but only after the first thirteen ids have been found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.task_name;
      TextView taskName = rootView.findViewById(id);
      if (taskName == null) {
        break missingId;
      }

      id = R.id.task_start;
      TextView taskStart = rootView.findViewById(id);
      if (taskStart == null) {
        break missingId;
      }

      id = R.id.task_status;
      ShadowButton taskStatus = rootView.findViewById(id);
      if (taskStatus == null) {
        break missingId;
      }

      id = R.id.teacher_avatar;
      SelectableRoundedImageView teacherAvatar = rootView.findViewById(id);
      if (teacherAvatar == null) {
        break missingId;
      }

      id = R.id.teacher_name;
      TextView teacherName = rootView.findViewById(id);
      if (teacherName == null) {
        break missingId;
      }

      id = R.id.teacher_views;
      Group teacherViews = rootView.findViewById(id);
      if (teacherViews == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.transition_view;
      View transitionView = rootView.findViewById(id);
      if (transitionView == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed; rootView is cast again for the first
      // argument.
      return new JpbOfflineTaskCardBinding((ConstraintLayout) rootView, card, customTaskSetIcon,
          customTaskSetName, downloadMaterial, downloadMaterialDivider, downloadMaterialGroup,
          expandFlag, jpbOfflineTaskCardDivider, name, nameTitleDivider, promoteRate, taskBg,
          taskDesc, rootLayout, taskName, taskStart, taskStatus, teacherAvatar, teacherName,
          teacherViews, time, transitionView);
    }
    // For example, if the layout lacked teacher_views, every earlier lookup would succeed and the
    // message would name it in the form package:id/teacher_views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
