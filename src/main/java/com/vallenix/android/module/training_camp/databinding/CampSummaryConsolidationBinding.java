/*
 * Binds the camp_summary_consolidation layout, a CardView root holding one text view,
 * start_exercise. With only one child, bind checks it directly and throws at once instead of using
 * a labeled block. inflate builds the layout and passes the root to bind.
 */
package com.vallenix.android.module.training_camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.vallenix.android.module.training_camp.R;

import androidx.viewbinding.ViewBinding;

public final class CampSummaryConsolidationBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView startExercise;

  public CampSummaryConsolidationBinding(@NonNull CardView rootView,
      @NonNull TextView startExercise) {
    this.rootView = rootView;
    this.startExercise = startExercise;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CampSummaryConsolidationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampSummaryConsolidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camp_summary_consolidation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampSummaryConsolidationBinding bind(@NonNull View rootView) {
    // When this view is absent, the message gives its name in package:type/entry form from
    // getResourceName.
    int id = R.id.start_exercise;
    TextView startExercise = (TextView) rootView.findViewById(id);
    if (startExercise == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The CardView cast comes after the lookup, so a root of another type throws
    // ClassCastException only once start_exercise has been found.
    return new CampSummaryConsolidationBinding((CardView) rootView, startExercise);
  }
}
