/*
 * Binds a book item layout that holds a root FrameLayout, a cover image and a read label. inflate
 * creates the view detached, adds it to the parent if asked, and passes it to bind. bind finds the
 * two children by id and throws a NullPointerException naming the first one that is missing.
 */
package com.vallenix.android.module.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.assistant.R;
import com.vallenix.android.ui.shadow.ShadowImageView;

import androidx.viewbinding.ViewBinding;

public final class AssistantGroupBookItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShadowImageView coverImage;

  @NonNull
  public final TextView readLabel;

  public AssistantGroupBookItemBinding(@NonNull FrameLayout rootView,
      @NonNull ShadowImageView coverImage, @NonNull TextView readLabel) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.readLabel = readLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssistantGroupBookItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssistantGroupBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is the item view itself rather than the
    // parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.assistant_group_book_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssistantGroupBookItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The cover image is checked before the read label. If both are missing, the error names
    // cover_image.
    missingId: {
      id = R.id.cover_image;
      ShadowImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.read_label;
      TextView readLabel = rootView.findViewById(id);
      if (readLabel == null) {
        break missingId;
      }

      // Both children were found, and the root is cast to FrameLayout. Any other root type throws
      // ClassCastException.
      return new AssistantGroupBookItemBinding((FrameLayout) rootView, coverImage, readLabel);
    }
    // Only reached through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
