/*
 * View binding for the studyroom alert dialog layout: it holds typed references to the dialog's
 * title, message, two buttons, divider and containers. inflate inflates the layout without
 * attaching it, adds it to the parent only when asked, and then passes the result to bind. bind
 * looks up each required child in a fixed order and throws NullPointerException naming the first
 * id it cannot find. The root must be a RelativeLayout, because it is used both as the root and as
 * dialogFrame.
 */
package com.vallenix.android.module.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.studyroom.R;
import com.vallenix.android.ui.RoundCornerButton;

import androidx.viewbinding.ViewBinding;

public final class StudyroomAlertDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ConstraintLayout dialogContent;

  /**
   * The same object as root; it is not looked up by id.
   */
  @NonNull
  public final RelativeLayout dialogFrame;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final RoundCornerButton dialogNegativeBtn;

  @NonNull
  public final RoundCornerButton dialogPositiveBtn;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final View divideLine;

  public StudyroomAlertDialogBinding(@NonNull RelativeLayout root,
      @NonNull ConstraintLayout dialogContent, @NonNull RelativeLayout dialogFrame,
      @NonNull TextView dialogMessage, @NonNull RoundCornerButton dialogNegativeBtn,
      @NonNull RoundCornerButton dialogPositiveBtn, @NonNull TextView dialogTitle,
      @NonNull View divideLine) {
    this.root = root;
    this.dialogContent = dialogContent;
    this.dialogFrame = dialogFrame;
    this.dialogMessage = dialogMessage;
    this.dialogNegativeBtn = dialogNegativeBtn;
    this.dialogPositiveBtn = dialogPositiveBtn;
    this.dialogTitle = dialogTitle;
    this.divideLine = divideLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static StudyroomAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudyroomAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters and the view is added by hand below; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.studyroom_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudyroomAlertDialogBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so after any break it names the view that was not found.
    int id;
    // A break from this labeled block skips the constructor and goes straight to the error below.
    missingId: {
      id = R.id.dialog_content;
      ConstraintLayout dialogContent = rootView.findViewById(id);
      if (dialogContent == null) {
        break missingId;
      }

      // The root itself is used, so this step cannot fail a lookup, but the cast needs the root to
      // be a RelativeLayout.
      RelativeLayout dialogFrame = (RelativeLayout) rootView;

      id = R.id.dialog_message;
      TextView dialogMessage = rootView.findViewById(id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_negative_btn;
      RoundCornerButton dialogNegativeBtn = rootView.findViewById(id);
      if (dialogNegativeBtn == null) {
        break missingId;
      }

      id = R.id.dialog_positive_btn;
      RoundCornerButton dialogPositiveBtn = rootView.findViewById(id);
      if (dialogPositiveBtn == null) {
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

      return new StudyroomAlertDialogBinding((RelativeLayout) rootView, dialogContent, dialogFrame,
          dialogMessage, dialogNegativeBtn, dialogPositiveBtn, dialogTitle, divideLine);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
