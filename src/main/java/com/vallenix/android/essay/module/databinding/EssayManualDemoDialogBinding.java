/*
 * Binds the essay_manual_demo_dialog layout. inflate builds the view tree, and bind fetches the
 * close and confirm controls, the demo image, the description and the title by id into final
 * fields. container is never looked up: it is the root itself, so container and rootView always
 * point at the same ConstraintLayout. If a looked-up child is absent, bind stops with a
 * NullPointerException naming that child's resource.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.essay.module.R;

import androidx.viewbinding.ViewBinding;

public final class EssayManualDemoDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final ImageView demoImage;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView title;

  public EssayManualDemoDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull TextView confirm, @NonNull ImageView demoImage, @NonNull TextView desc,
      @NonNull ConstraintLayout container, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.confirm = confirm;
    this.demoImage = demoImage;
    this.desc = desc;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EssayManualDemoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EssayManualDemoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off and adds the view by hand, so a non-null parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.essay_manual_demo_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EssayManualDemoDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it identifies the first child that
    // was not found.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.demo_image;
      ImageView demoImage = rootView.findViewById(id);
      if (demoImage == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      // No lookup happens here, so this step cannot fail. Any child view that carries a container
      // id is left unbound.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast a second time. Both casts throw ClassCastException if the root is not a
      // ConstraintLayout.
      return new EssayManualDemoDialogBinding((ConstraintLayout) rootView, close, confirm,
          demoImage, desc, container, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
