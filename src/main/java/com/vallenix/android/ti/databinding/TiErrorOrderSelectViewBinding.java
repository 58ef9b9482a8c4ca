/*
 * Gives typed references to the views of the ti_error_order_select_view layout, whose root must be
 * a LinearLayout. inflate builds the tree and passes its root to bind. bind looks up the divider,
 * the two order labels and the select container in a fixed order. It returns a binding only when
 * all four are present. Otherwise it throws, naming the first absent id.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

public final class TiErrorOrderSelectViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Kept as a plain View, so bind takes it from findViewById without a cast.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final TextView orderAsc;

  @NonNull
  public final TextView orderDesc;

  @NonNull
  public final ConstraintLayout selectView;

  public TiErrorOrderSelectViewBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerLine, @NonNull TextView orderAsc, @NonNull TextView orderDesc,
      @NonNull ConstraintLayout selectView) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.orderAsc = orderAsc;
    this.orderDesc = orderDesc;
    this.selectView = selectView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TiErrorOrderSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TiErrorOrderSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and the view is added by hand, so root remains the inflated view rather
    // than the parent.
    View root = inflater.inflate(R.layout.ti_error_order_select_view, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TiErrorOrderSelectViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of the lookups decides which id is reported when several views are missing: if
      // divider_line and order_desc are both absent, divider_line is named.
      id = R.id.divider_line;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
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

      id = R.id.select_view;
      ConstraintLayout selectView = (ConstraintLayout) rootView.findViewById(id);
      if (selectView == null) {
        break missingId;
      }

      // Reached only after every lookup above returned a non-null view; a root that is not a
      // LinearLayout fails here with ClassCastException.
      return new TiErrorOrderSelectViewBinding((LinearLayout) rootView, dividerLine, orderAsc,
          orderDesc, selectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
