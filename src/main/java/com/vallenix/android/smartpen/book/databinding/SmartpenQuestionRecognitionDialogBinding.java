/*
 * Binds the views of the question-recognition dialog layout: two buttons, the title and message
 * texts, and the background views around them. The inflate overloads create the tree and hand it
 * to bind, which looks up nine child ids in a fixed order. bind treats the root itself as the
 * dialog body, so two fields refer to the same view. If any id is missing, bind stops at that id
 * and throws a NullPointerException with its resource name, so the layout and this class must keep
 * the same set of ids.
 */
package com.vallenix.android.smartpen.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.smartpen.book.R;
import com.vallenix.android.ui.RoundCornerButton;

import androidx.viewbinding.ViewBinding;

public final class SmartpenQuestionRecognitionDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundCornerButton btnNegative;

  @NonNull
  public final RoundCornerButton btnPositive;

  @NonNull
  public final View contentBgBottom;

  /**
   * Holds the same object as rootView, because bind assigns the root here instead of looking it up
   * by id.
   */
  @NonNull
  public final ConstraintLayout dialogBody;

  @NonNull
  public final ConstraintLayout dialogContent;

  /**
   * Typed as a button even though its name describes a message background; callers get
   * RoundCornerButton methods on it.
   */
  @NonNull
  public final RoundCornerButton messageBg;

  @NonNull
  public final View messageBgBottom;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final TextView title;

  public SmartpenQuestionRecognitionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundCornerButton btnNegative, @NonNull RoundCornerButton btnPositive,
      @NonNull View contentBgBottom, @NonNull ConstraintLayout dialogBody,
      @NonNull ConstraintLayout dialogContent, @NonNull RoundCornerButton messageBg,
      @NonNull View messageBgBottom, @NonNull TextView messageContent,
      @NonNull TextView messageTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.contentBgBottom = contentBgBottom;
    this.dialogBody = dialogBody;
    this.dialogContent = dialogContent;
    this.messageBg = messageBg;
    this.messageBgBottom = messageBgBottom;
    this.messageContent = messageContent;
    this.messageTitle = messageTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartpenQuestionRecognitionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartpenQuestionRecognitionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. The root is added afterwards, and
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.smartpen_question_recognition_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartpenQuestionRecognitionDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the id that was not found.
    int id;
    // The lookups run top to bottom and the first null ends the block, so only one id is ever
    // named. If btn_negative and title were both missing, the message would name btn_negative.
    missingId: {
      id = R.id.btn_negative;
      RoundCornerButton btnNegative = rootView.findViewById(id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      RoundCornerButton btnPositive = rootView.findViewById(id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.content_bg_bottom;
      View contentBgBottom = rootView.findViewById(id);
      if (contentBgBottom == null) {
        break missingId;
      }

      // This cast runs before dialog_content is looked up. A root that is not a ConstraintLayout
      // throws ClassCastException here, even when later ids are missing too.
      ConstraintLayout dialogBody = (ConstraintLayout) rootView;

      id = R.id.dialog_content;
      ConstraintLayout dialogContent = rootView.findViewById(id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.message_bg;
      RoundCornerButton messageBg = rootView.findViewById(id);
      if (messageBg == null) {
        break missingId;
      }

      id = R.id.message_bg_bottom;
      View messageBgBottom = rootView.findViewById(id);
      if (messageBgBottom == null) {
        break missingId;
      }

      id = R.id.message_content;
      TextView messageContent = rootView.findViewById(id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.message_title;
      TextView messageTitle = rootView.findViewById(id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // rootView and dialogBody receive the same object, so changes made through either field
      // affect one view.
      return new SmartpenQuestionRecognitionDialogBinding((ConstraintLayout) rootView, btnNegative,
          btnPositive, contentBgBottom, dialogBody, dialogContent, messageBg, messageBgBottom,
          messageContent, messageTitle, title);
    }
    // getResourceName returns the full package:type/entry form. For example, a missing title view
    // gives a message ending in :id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
