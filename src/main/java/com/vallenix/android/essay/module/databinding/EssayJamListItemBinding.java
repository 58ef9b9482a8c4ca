/*
 * Binds the essay_jam_list_item layout, whose root is a RoundCornerShadowLayout card with ten
 * named children. These are detail title and time texts, an enter-exam RoundCornerButton, and a
 * note block with its own RoundCornerShadowLayout background, title, icon and dialog image. The
 * card also has a time lead area with its title. inflate creates the card and bind resolves the
 * children one by one in declaration order. The returned binding keeps the root and all ten
 * children as final fields, so code that keeps the binding can reach them without further lookups.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.essay.module.R;
import com.vallenix.android.ui.RoundCornerButton;
import com.vallenix.android.ui.RoundCornerShadowLayout;

import androidx.viewbinding.ViewBinding;

public final class EssayJamListItemBinding implements ViewBinding {
  @NonNull
  public final RoundCornerShadowLayout rootView;

  @NonNull
  public final TextView jamDetailTime;

  @NonNull
  public final TextView jamDetailTitle;

  @NonNull
  public final RoundCornerButton jamEnterExam;

  @NonNull
  public final TextView jamNote;

  @NonNull
  public final RoundCornerShadowLayout jamNoteBg;

  @NonNull
  public final ImageView jamNoteDialog;

  @NonNull
  public final TextView jamNoteTitle;

  @NonNull
  public final ImageView jamNoteTitleIcon;

  @NonNull
  public final RoundCornerShadowLayout timeLead;

  @NonNull
  public final TextView timeTitle;

  public EssayJamListItemBinding(@NonNull RoundCornerShadowLayout rootView,
      @NonNull TextView jamDetailTime, @NonNull TextView jamDetailTitle,
      @NonNull RoundCornerButton jamEnterExam, @NonNull TextView jamNote,
      @NonNull RoundCornerShadowLayout jamNoteBg, @NonNull ImageView jamNoteDialog,
      @NonNull TextView jamNoteTitle, @NonNull ImageView jamNoteTitleIcon,
      @NonNull RoundCornerShadowLayout timeLead, @NonNull TextView timeTitle) {
    this.rootView = rootView;
    this.jamDetailTime = jamDetailTime;
    this.jamDetailTitle = jamDetailTitle;
    this.jamEnterExam = jamEnterExam;
    this.jamNote = jamNote;
    this.jamNoteBg = jamNoteBg;
    this.jamNoteDialog = jamNoteDialog;
    this.jamNoteTitle = jamNoteTitle;
    this.jamNoteTitleIcon = jamNoteTitleIcon;
    this.timeLead = timeLead;
    this.timeTitle = timeTitle;
  }

  @Override
  @NonNull
  public RoundCornerShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EssayJamListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EssayJamListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving a parent while passing false lets the card keep its layout size attributes without
    // being added to the parent. addView below runs only when attachToParent is true, and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.essay_jam_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EssayJamListItemBinding bind(@NonNull View rootView) {
    int id;
    // With ten lookups, the order decides which id is reported when several are missing. For
    // instance, if both jam_note_bg and time_title are absent, the exception names jam_note_bg
    // because its check comes first.
    missingId: {
      id = R.id.jam_detail_time;
      TextView jamDetailTime = rootView.findViewById(id);
      if (jamDetailTime == null) {
        break missingId;
      }

      id = R.id.jam_detail_title;
      TextView jamDetailTitle = rootView.findViewById(id);
      if (jamDetailTitle == null) {
        break missingId;
      }

      id = R.id.jam_enter_exam;
      RoundCornerButton jamEnterExam = rootView.findViewById(id);
      if (jamEnterExam == null) {
        break missingId;
      }

      id = R.id.jam_note;
      TextView jamNote = rootView.findViewById(id);
      if (jamNote == null) {
        break missingId;
      }

      id = R.id.jam_note_bg;
      RoundCornerShadowLayout jamNoteBg = rootView.findViewById(id);
      if (jamNoteBg == null) {
        break missingId;
      }

      id = R.id.jam_note_dialog;
      ImageView jamNoteDialog = rootView.findViewById(id);
      if (jamNoteDialog == null) {
        break missingId;
      }

      id = R.id.jam_note_title;
      TextView jamNoteTitle = rootView.findViewById(id);
      if (jamNoteTitle == null) {
        break missingId;
      }

      // The id constant is jam_note_title_ic while the field is jamNoteTitleIcon, so searching the
      // layout for the field's name will not find this view.
      id = R.id.jam_note_title_ic;
      ImageView jamNoteTitleIcon = rootView.findViewById(id);
      if (jamNoteTitleIcon == null) {
        break missingId;
      }

      id = R.id.time_lead;
      RoundCornerShadowLayout timeLead = rootView.findViewById(id);
      if (timeLead == null) {
        break missingId;
      }

      id = R.id.time_title;
      TextView timeTitle = rootView.findViewById(id);
      if (timeTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a RoundCornerShadowLayout, the same
      // type as timeLead and jamNoteBg. A root of another type throws ClassCastException rather
      // than the missing-view exception.
      return new EssayJamListItemBinding((RoundCornerShadowLayout) rootView, jamDetailTime,
          jamDetailTitle, jamEnterExam, jamNote, jamNoteBg, jamNoteDialog, jamNoteTitle,
          jamNoteTitleIcon, timeLead, timeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
