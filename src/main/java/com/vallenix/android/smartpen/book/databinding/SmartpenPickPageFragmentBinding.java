/*
 * Binds the views of the pick-page fragment layout to typed fields, so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and passes it to bind. bind looks
 * up five child ids in a fixed order and builds the object only when all of them are found, with
 * the root kept as rootView. The first id it cannot find stops the lookup and throws a
 * NullPointerException naming that resource. A layout edit that drops or renames one of these ids
 * therefore fails as soon as the binding is made.
 */
package com.vallenix.android.smartpen.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.vallenix.android.smartpen.book.R;

import androidx.viewbinding.ViewBinding;

public final class SmartpenPickPageFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Changing this Group's visibility applies to the views it references in the layout.
   */
  @NonNull
  public final Group btnArea;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final View divider;

  /**
   * Looked up under the id empty, not under a name matching this field.
   */
  @NonNull
  public final TextView emptyText;

  @NonNull
  public final FrameLayout pageContainer;

  public SmartpenPickPageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group btnArea, @NonNull TextView confirmText, @NonNull View divider,
      @NonNull TextView emptyText, @NonNull FrameLayout pageContainer) {
    this.rootView = rootView;
    this.btnArea = btnArea;
    this.confirmText = confirmText;
    this.divider = divider;
    this.emptyText = emptyText;
    this.pageContainer = pageContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartpenPickPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartpenPickPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // always left to the next step. A null parent with attachToParent true therefore fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.smartpen_pick_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartpenPickPageFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.btn_area;
      Group btnArea = rootView.findViewById(id);
      if (btnArea == null) {
        break missingId;
      }

      id = R.id.confirm_text;
      TextView confirmText = rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.page_container;
      FrameLayout pageContainer = rootView.findViewById(id);
      if (pageContainer == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new SmartpenPickPageFragmentBinding((ConstraintLayout) rootView, btnArea, confirmText,
          divider, emptyText, pageContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
