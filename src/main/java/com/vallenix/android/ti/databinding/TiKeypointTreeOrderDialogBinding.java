/*
 * Gives typed references to the views of the ti_keypoint_tree_order_dialog layout, whose root is a
 * ConstraintLayout. inflate builds the tree and passes its root to bind. bind looks up eight child
 * views by id: the close icon, a title, two order labels, and four plain views. It returns a
 * binding only when all eight are found. If one is missing it throws, naming the first absent id.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

public final class TiKeypointTreeOrderDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Kept as a plain View, so bind stores whatever findViewById returns without a cast.
   */
  @NonNull
  public final View dialogContentBg;

  @NonNull
  public final TextView orderAsc;

  @NonNull
  public final TextView orderDesc;

  @NonNull
  public final View orderDivider;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleDivider;

  /**
   * Also a plain View; like dialogContentBg, orderDivider and titleDivider, its lookup involves no
   * cast, so only its absence can make bind fail.
   */
  @NonNull
  public final View top;

  /**
   * Stores the arguments as given, with no checks of its own; bind is the path that ensures none
   * is null.
   */
  public TiKeypointTreeOrderDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull View dialogContentBg, @NonNull TextView orderAsc,
      @NonNull TextView orderDesc, @NonNull View orderDivider, @NonNull TextView title,
      @NonNull View titleDivider, @NonNull View top) {
    this.rootView = rootView;
    this.close = close;
    this.dialogContentBg = dialogContentBg;
    this.orderAsc = orderAsc;
    this.orderDesc = orderDesc;
    this.orderDivider = orderDivider;
    this.title = title;
    this.titleDivider = titleDivider;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TiKeypointTreeOrderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TiKeypointTreeOrderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that root is the inflated view and not the parent; the parent is still
    // used for layout parameters when present.
    View root = inflater.inflate(R.layout.ti_keypoint_tree_order_dialog, parent, false);
    // addView is called on parent, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TiKeypointTreeOrderDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id is assigned before each lookup so that a break leaves it naming the missing view;
      // if close and title are both absent, close is reported because it is checked first.
      id = R.id.close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialog_content_bg;
      // The four plain-View lookups take no cast, so a view of any type under these ids is
      // accepted.
      View dialogContentBg = rootView.findViewById(id);
      if (dialogContentBg == null) {
        break missingId;
      }

      id = R.id.order_asc;
      TextView orderAsc = (TextView) rootView.findViewById(id);
      if (orderAsc == null) {
        break missingId;
      }

      id = R.id.order_desc;
      TextView orderDesc = (TextView) rootView.findViewById(id);
      if (orderDesc == null) {
        break missingId;
      }

      id = R.id.order_divider;
      View orderDivider = rootView.findViewById(id);
      if (orderDivider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_divider;
      View titleDivider = rootView.findViewById(id);
      if (titleDivider == null) {
        break missingId;
      }

      // The last check; passing it means all eight lookups returned views.
      id = R.id.top;
      View top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      // Casting the root here throws ClassCastException if the layout root is not a
      // ConstraintLayout.
      return new TiKeypointTreeOrderDialogBinding((ConstraintLayout) rootView, close, dialogContentBg,
          orderAsc, orderDesc, orderDivider, title, titleDivider, top);
    }
    // Converts the numeric id to a name of the form package:id/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
