/*
 * Binds a stat item, made of a MagicIntView content view and two TextViews for label and unit, to
 * a holder. The caller passes an already inflated view to bind, which finds text_content,
 * text_label and text_unit in that order.
 */
package com.vallenix.android.ti.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallenix.android.common.ui.magic.MagicIntView;
import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

public final class TiUserReportExerciseStatItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MagicIntView textContent;

  @NonNull
  public final TextView textLabel;

  @NonNull
  public final TextView textUnit;

  public TiUserReportExerciseStatItemBinding(@NonNull View rootView,
      @NonNull MagicIntView textContent, @NonNull TextView textLabel, @NonNull TextView textUnit) {
    this.rootView = rootView;
    this.textContent = textContent;
    this.textLabel = textLabel;
    this.textUnit = textUnit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TiUserReportExerciseStatItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the failure message can name it.
    int id;
    missingId: {
      // The search covers the whole subtree of rootView, so these short ids must resolve to the
      // intended widgets; if an id repeats, findViewById returns the first match it meets.
      id = R.id.text_content;
      MagicIntView textContent = rootView.findViewById(id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_label;
      TextView textLabel = rootView.findViewById(id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.text_unit;
      TextView textUnit = rootView.findViewById(id);
      if (textUnit == null) {
        break missingId;
      }

      return new TiUserReportExerciseStatItemBinding(rootView, textContent, textLabel, textUnit);
    }
    // Names the first id that was not found; once one lookup fails, the later ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
