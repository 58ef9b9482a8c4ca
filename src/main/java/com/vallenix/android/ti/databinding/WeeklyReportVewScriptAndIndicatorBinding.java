/*
 * Wraps an already inflated view and exposes its arrow image and comment text, found by id. It
 * offers only bind, so the caller always supplies the root, which is kept as a plain View.
 */
package com.vallenix.android.ti.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

public final class WeeklyReportVewScriptAndIndicatorBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final TextView commentView;

  public WeeklyReportVewScriptAndIndicatorBinding(@NonNull View rootView,
      @NonNull ImageView arrowView, @NonNull TextView commentView) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.commentView = commentView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks up arrow_view, then comment_view. If either is absent, id holds the one that failed and
   * the exception names it; when both are missing, arrow_view is the one reported.
   */
  @NonNull
  public static WeeklyReportVewScriptAndIndicatorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.arrow_view;
      ImageView arrowView = rootView.findViewById(id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.comment_view;
      TextView commentView = rootView.findViewById(id);
      if (commentView == null) {
        break missingId;
      }

      // Unlike the other bindings, rootView is stored without a cast, so any View type works as
      // the root.
      return new WeeklyReportVewScriptAndIndicatorBinding(rootView, arrowView, commentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
