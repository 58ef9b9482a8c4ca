/*
 * Wraps the essay_manual_content_view layout so callers reach its content view and its teacher
 * avatar, name, brief and container through typed final fields instead of repeated lookups. Either
 * inflate overload builds the view tree and hands its root to bind, which finds each child by id
 * and passes them all to the constructor. bind can also be called on a view inflated elsewhere.
 * The fields are set once and never change, so a binding stays tied to the one view tree it was
 * built from.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.essay.module.R;
import com.vallenix.android.ubb.UbbView;
import com.joooonho.SelectableRoundedImageView;

import androidx.viewbinding.ViewBinding;

public final class EssayManualContentViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UbbView content;

  @NonNull
  public final SelectableRoundedImageView teacherAvatar;

  @NonNull
  public final TextView teacherBrief;

  /**
   * Found by its own id under the root, so it is a separate view from rootView.
   */
  @NonNull
  public final ConstraintLayout teacherContainer;

  @NonNull
  public final TextView teacherName;

  public EssayManualContentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull UbbView content, @NonNull SelectableRoundedImageView teacherAvatar,
      @NonNull TextView teacherBrief, @NonNull ConstraintLayout teacherContainer,
      @NonNull TextView teacherName) {
    this.rootView = rootView;
    this.content = content;
    this.teacherAvatar = teacherAvatar;
    this.teacherBrief = teacherBrief;
    this.teacherContainer = teacherContainer;
    this.teacherName = teacherName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EssayManualContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EssayManualContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand afterwards. When a
    // parent is given, the inflater still uses it to build the root's layout params.
    View root = inflater.inflate(R.layout.essay_manual_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EssayManualContentViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps out of this labelled block to the error path. Because id always
    // holds the id just looked up, the exception names the first child that is absent.
    missingId: {
      id = R.id.content;
      UbbView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.teacher_avatar;
      SelectableRoundedImageView teacherAvatar = rootView.findViewById(id);
      if (teacherAvatar == null) {
        break missingId;
      }

      id = R.id.teacher_brief;
      TextView teacherBrief = rootView.findViewById(id);
      if (teacherBrief == null) {
        break missingId;
      }

      id = R.id.teacher_container;
      ConstraintLayout teacherContainer = rootView.findViewById(id);
      if (teacherContainer == null) {
        break missingId;
      }

      // For example, if every view but teacher_name is present, the block breaks here with id
      // equal to R.id.teacher_name, and the message carries that resource's full name.
      id = R.id.teacher_name;
      TextView teacherName = rootView.findViewById(id);
      if (teacherName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new EssayManualContentViewBinding((ConstraintLayout) rootView, content, teacherAvatar,
          teacherBrief, teacherContainer, teacherName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
