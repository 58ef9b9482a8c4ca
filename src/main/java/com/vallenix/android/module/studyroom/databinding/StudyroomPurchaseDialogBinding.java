/*
 * Holds typed references to the views of the study-room purchase dialog layout, with the goods
 * card wrapped in its own nested binding. Both inflate overloads end in bind, which looks up each
 * required view under the root and builds the binding only when all are found. Otherwise it
 * throws, naming the first id that is missing. getRoot returns the ConstraintLayout the binding
 * was built from.
 */
package com.vallenix.android.module.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.studyroom.R;

import androidx.viewbinding.ViewBinding;

public final class StudyroomPurchaseDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final StudyroomGoodsCardBinding cardWrapper;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView dialogSubTitle;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final View divideLine;

  @NonNull
  public final ImageView hotLabel;

  @NonNull
  public final Barrier titleBarrier;

  public StudyroomPurchaseDialogBinding(@NonNull ConstraintLayout root,
      @NonNull TextView actionButton, @NonNull StudyroomGoodsCardBinding cardWrapper,
      @NonNull ImageView closeButton, @NonNull TextView dialogSubTitle,
      @NonNull TextView dialogTitle, @NonNull View divideLine, @NonNull ImageView hotLabel,
      @NonNull Barrier titleBarrier) {
    this.root = root;
    this.actionButton = actionButton;
    this.cardWrapper = cardWrapper;
    this.closeButton = closeButton;
    this.dialogSubTitle = dialogSubTitle;
    this.dialogTitle = dialogTitle;
    this.divideLine = divideLine;
    this.hotLabel = hotLabel;
    this.titleBarrier = titleBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static StudyroomPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always receives the layout's own root; when
    // attachToParent is true the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.studyroom_purchase_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudyroomPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a binding whose root is not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudyroomPurchaseDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this labelled block leaves id
    // naming the view that was absent. Lookups run in field order and stop at the first missing
    // view.
    missingId: {
      // Some field names differ from their ids: actionButton comes from action and closeButton
      // from close_btn.
      id = R.id.action;
      TextView actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.card_wrapper;
      View cardWrapper = rootView.findViewById(id);
      if (cardWrapper == null) {
        break missingId;
      }
      // The card is held through its nested binding rather than as a plain view.
      StudyroomGoodsCardBinding binding_cardWrapper = StudyroomGoodsCardBinding.bind(cardWrapper);

      id = R.id.close_btn;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dialog_sub_title;
      TextView dialogSubTitle = rootView.findViewById(id);
      if (dialogSubTitle == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.divide_line;
      View divideLine = rootView.findViewById(id);
      if (divideLine == null) {
        break missingId;
      }

      id = R.id.hot_label;
      ImageView hotLabel = rootView.findViewById(id);
      if (hotLabel == null) {
        break missingId;
      }

      id = R.id.title_barrier;
      Barrier titleBarrier = rootView.findViewById(id);
      if (titleBarrier == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type fails here with a
      // ClassCastException, even after every lookup has succeeded.
      return new StudyroomPurchaseDialogBinding((ConstraintLayout) rootView, actionButton,
          binding_cardWrapper, closeButton, dialogSubTitle, dialogTitle, divideLine, hotLabel,
          titleBarrier);
    }
    // Reached only through a break; the resource name of the missing id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
