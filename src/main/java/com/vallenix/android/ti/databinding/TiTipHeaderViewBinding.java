/*
 * Wraps a view that contains a text_tip TextView. There is no inflate method here, so the caller
 * inflates or obtains the view and passes it to bind, which throws naming text_tip if it is
 * absent.
 */
package com.vallenix.android.ti.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

public final class TiTipHeaderViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView textTip;

  public TiTipHeaderViewBinding(@NonNull View rootView, @NonNull TextView textTip) {
    this.rootView = rootView;
    this.textTip = textTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TiTipHeaderViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the failure message can name it.
    int id;
    missingId: {
      id = R.id.text_tip;
      TextView textTip = rootView.findViewById(id);
      if (textTip == null) {
        break missingId;
      }

      // rootView is kept as a plain View without a cast, so any view type can serve as the root.
      return new TiTipHeaderViewBinding(rootView, textTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
