/*
 * Binds the assistant group activity layout. It holds the root FrameLayout and five child views
 * found by id. inflate always inflates the view detached, adds it to the parent only on request,
 * and then hands it to bind. bind looks up each child in a fixed order and either builds the
 * binding or throws a NullPointerException naming the first id it could not find.
 */
package com.vallenix.android.module.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.assistant.R;
import com.vallenix.android.ui.shadow.ShadowButton;

import androidx.viewbinding.ViewBinding;

public final class AssistantGroupActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ShadowButton bottomActionBtn;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ShadowButton subjectSwitcher;

  @NonNull
  public final FrameLayout titleBar;

  public AssistantGroupActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull ShadowButton bottomActionBtn, @NonNull RecyclerView itemList,
      @NonNull ShadowButton subjectSwitcher, @NonNull FrameLayout titleBar) {
    this.rootView = rootView;
    this.back = back;
    this.bottomActionBtn = bottomActionBtn;
    this.itemList = itemList;
    this.subjectSwitcher = subjectSwitcher;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssistantGroupActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout params are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssistantGroupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, because inflating with attach true returns the parent
    // rather than the new root. Attaching by hand keeps root pointing at the layout's own view.
    View root = inflater.inflate(R.layout.assistant_group_activity, parent, false);
    // parent is nullable, but passing attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssistantGroupActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each failed lookup breaks out of this labeled block with id holding the id that was not
    // found. If all five succeed, the method returns from inside the block and never reaches the
    // throw.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_action_btn;
      ShadowButton bottomActionBtn = rootView.findViewById(id);
      if (bottomActionBtn == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = rootView.findViewById(id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.subject_switcher;
      ShadowButton subjectSwitcher = rootView.findViewById(id);
      if (subjectSwitcher == null) {
        break missingId;
      }

      id = R.id.title_bar;
      FrameLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a FrameLayout. A different root type fails here with a
      // ClassCastException, not the missing-view error.
      return new AssistantGroupActivityBinding((FrameLayout) rootView, back, bottomActionBtn,
          itemList, subjectSwitcher, titleBar);
    }
    // Turns the numeric id into its package:type/name resource name so the message says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
