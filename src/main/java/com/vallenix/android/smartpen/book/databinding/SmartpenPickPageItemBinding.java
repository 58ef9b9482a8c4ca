/*
 * Binds the views of the pick-page item layout to typed fields for one item's root view. Both
 * inflate overloads create the tree with the inflater's own attaching turned off, add the root to
 * the parent only on request, and then call bind. bind finds the cover image, its container, the
 * name text, the latest badge and the selected mark. It returns a binding only when all five are
 * present, so a caller never holds a binding with a null field. Otherwise it throws a
 * NullPointerException that carries the resource name of the first id it could not find.
 */
package com.vallenix.android.smartpen.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.smartpen.book.R;
import com.vallenix.android.ui.RoundCornerShadowLayout;

import androidx.viewbinding.ViewBinding;

public final class SmartpenPickPageItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bookCover;

  @NonNull
  public final RoundCornerShadowLayout bookCoverContainer;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final RoundCornerShadowLayout latest;

  @NonNull
  public final ImageView selected;

  public SmartpenPickPageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bookCover, @NonNull RoundCornerShadowLayout bookCoverContainer,
      @NonNull TextView bookName, @NonNull RoundCornerShadowLayout latest,
      @NonNull ImageView selected) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.bookCoverContainer = bookCoverContainer;
    this.bookName = bookName;
    this.latest = latest;
    this.selected = selected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartpenPickPageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching, which suits a root that a caller
    // adds to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartpenPickPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation rather than by the inflater; attachToParent true
    // needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.smartpen_pick_page_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartpenPickPageItemBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the id that was not found.
    int id;
    // The checks run in the order written, so only the first missing id is reported. If both
    // book_name and selected were absent, the message would name book_name.
    missingId: {
      id = R.id.book_cover;
      ImageView bookCover = rootView.findViewById(id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_cover_container;
      // Both this container and latest are RoundCornerShadowLayout; they are told apart only by
      // their ids.
      RoundCornerShadowLayout bookCoverContainer = rootView.findViewById(id);
      if (bookCoverContainer == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = rootView.findViewById(id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.latest;
      RoundCornerShadowLayout latest = rootView.findViewById(id);
      if (latest == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selected = rootView.findViewById(id);
      if (selected == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes every lookup but throws ClassCastException at
      // this cast.
      return new SmartpenPickPageItemBinding((ConstraintLayout) rootView, bookCover,
          bookCoverContainer, bookName, latest, selected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
