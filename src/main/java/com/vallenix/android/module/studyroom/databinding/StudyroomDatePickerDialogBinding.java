/*
 * View binding for the studyroom date picker dialog: a ConstraintLayout root holding a close
 * button, a DateTimePicker, a pick-date text, a title and a divider under the title. inflate never
 * attaches during inflation, adds the view to the parent only when asked, and then binds. bind
 * checks close_btn, data_picker, pick_date, title and title_divide_line in that order. It throws
 * NullPointerException naming the first one missing, so the returned binding has every field set.
 */
package com.vallenix.android.module.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.studyroom.R;
import com.vallenix.android.ui.DateTimePicker;

import androidx.viewbinding.ViewBinding;

public final class StudyroomDatePickerDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView closeBtn;

  /**
   * Refers to the view with id data_picker, which is a DateTimePicker in this layout.
   */
  @NonNull
  public final DateTimePicker dataPicker;

  @NonNull
  public final TextView pickDate;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleDivideLine;

  public StudyroomDatePickerDialogBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView closeBtn, @NonNull DateTimePicker dataPicker, @NonNull TextView pickDate,
      @NonNull TextView title, @NonNull View titleDivideLine) {
    this.root = root;
    this.closeBtn = closeBtn;
    this.dataPicker = dataPicker;
    this.pickDate = pickDate;
    this.title = title;
    this.titleDivideLine = titleDivideLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static StudyroomDatePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudyroomDatePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters here; the view is added below when attachToParent
    // is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.studyroom_date_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudyroomDatePickerDialogBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the exception can name the exact missing view.
    int id;
    // Breaking out of this labeled block skips the constructor and lands on the error path.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.data_picker;
      DateTimePicker dataPicker = rootView.findViewById(id);
      if (dataPicker == null) {
        break missingId;
      }

      id = R.id.pick_date;
      TextView pickDate = rootView.findViewById(id);
      if (pickDate == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_divide_line;
      View titleDivideLine = rootView.findViewById(id);
      if (titleDivideLine == null) {
        break missingId;
      }

      // The root cast needs the layout's top view to be a ConstraintLayout.
      return new StudyroomDatePickerDialogBinding((ConstraintLayout) rootView, closeBtn, dataPicker,
          pickDate, title, titleDivideLine);
    }
    // Resolves the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
