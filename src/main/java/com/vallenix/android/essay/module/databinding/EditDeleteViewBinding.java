/*
 * Holds typed references to the edit/delete layout: a LinearLayout root plus two TextViews found
 * by id. inflate builds the layout and passes it to bind. bind throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.essay.module.R;

import androidx.viewbinding.ViewBinding;

public final class EditDeleteViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView editDeleteBtnView;

  @NonNull
  public final TextView editDeleteSelectView;

  public EditDeleteViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull TextView editDeleteBtnView,
      @NonNull TextView editDeleteSelectView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.editDeleteBtnView = editDeleteBtnView;
    this.editDeleteSelectView = editDeleteSelectView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditDeleteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditDeleteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_delete_view, parent, false);
    // A true attachToParent with a null parent throws at addView, since nothing checks parent
    // first.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditDeleteViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // containerLayout has no id of its own; it is the root view cast to LinearLayout, so
      // rootView and containerLayout end up as the same object.
      LinearLayout containerLayout = (LinearLayout) rootView;

      // Lookup order decides which id is reported: if edit_delete_btn and edit_delete_select are
      // both absent, only edit_delete_btn appears in the message.
      id = R.id.edit_delete_btn;
      TextView editDeleteBtnView = (TextView) rootView.findViewById(id);
      if (editDeleteBtnView == null) {
        break missingId;
      }

      id = R.id.edit_delete_select;
      TextView editDeleteSelectView = (TextView) rootView.findViewById(id);
      if (editDeleteSelectView == null) {
        break missingId;
      }

      return new EditDeleteViewBinding((LinearLayout) rootView, containerLayout, editDeleteBtnView,
          editDeleteSelectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
