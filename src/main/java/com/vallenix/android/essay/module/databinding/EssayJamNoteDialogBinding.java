/*
 * Binds the essay_jam_note_dialog layout: a FrameLayout root with a ConstraintLayout content
 * group, a close image, a title and a content text. bind looks up four children by id and fails
 * with the first missing id's resource name. contentFrame is taken from the root rather than
 * looked up.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.essay.module.R;

import androidx.viewbinding.ViewBinding;

public final class EssayJamNoteDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView content;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ConstraintLayout contentGroup;

  @NonNull
  public final TextView title;

  public EssayJamNoteDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull TextView content, @NonNull FrameLayout contentFrame,
      @NonNull ConstraintLayout contentGroup, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.content = content;
    this.contentFrame = contentFrame;
    this.contentGroup = contentGroup;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EssayJamNoteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EssayJamNoteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; attaching happens only through addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.essay_jam_note_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EssayJamNoteDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // contentFrame is the root cast to FrameLayout, not a child. It and rootView are the same
      // object, so changes made through either field affect the same view, and this step can never
      // cause a missing-id failure.
      FrameLayout contentFrame = (FrameLayout) rootView;

      // id is reassigned after the contentFrame step, so a later missing view is still reported by
      // its own name rather than by content.
      id = R.id.content_group;
      ConstraintLayout contentGroup = rootView.findViewById(id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new EssayJamNoteDialogBinding((FrameLayout) rootView, close, content, contentFrame,
          contentGroup, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
