/*
 * Wraps an already inflated view containing sub_anchor and sub_levels; there is only bind and no
 * inflate, so the caller must supply the root. The root stays typed as plain View and is never
 * cast. Any view type is therefore accepted, as long as both children are found at or beneath it.
 */
package com.vallenix.android.module.training_camp.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;

import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.training_camp.home.path.sub.SubLevelsView;

import androidx.viewbinding.ViewBinding;

public final class CampSublevelLayoutBinding implements ViewBinding {
  /**
   * Holds the argument to bind unchanged, since no cast narrows it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final Space subAnchor;

  @NonNull
  public final SubLevelsView subLevels;

  public CampSublevelLayoutBinding(@NonNull View rootView, @NonNull Space subAnchor,
      @NonNull SubLevelsView subLevels) {
    this.rootView = rootView;
    this.subAnchor = subAnchor;
    this.subLevels = subLevels;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CampSublevelLayoutBinding bind(@NonNull View rootView) {
    // Breaks out at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.sub_anchor;
      Space subAnchor = (Space) rootView.findViewById(id);
      if (subAnchor == null) {
        break missingId;
      }

      id = R.id.sub_levels;
      SubLevelsView subLevels = (SubLevelsView) rootView.findViewById(id);
      if (subLevels == null) {
        break missingId;
      }

      return new CampSublevelLayoutBinding(rootView, subAnchor, subLevels);
    }
    // The message names sub_levels only when sub_anchor was found first, because the lookups stop
    // at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
