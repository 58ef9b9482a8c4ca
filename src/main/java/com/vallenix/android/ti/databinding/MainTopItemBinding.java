/*
 * Binds layout main_top_item, a RelativeLayout root with a single TextView, to final fields. With
 * only one view to find, bind checks it directly rather than through a labeled block, and both
 * inflate overloads end in bind. The instance holds just these two references.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

public final class MainTopItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvTopItem;

  public MainTopItemBinding(@NonNull RelativeLayout root, @NonNull TextView tvTopItem) {
    this.root = root;
    this.tvTopItem = tvTopItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MainTopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTopItemBinding bind(@NonNull View rootView) {
    // Only one id can be missing, so the exception is thrown at once, with the resource name taken
    // from this id.
    int id = R.id.tv_top_item;
    TextView tvTopItem = rootView.findViewById(id);
    if (tvTopItem == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a RelativeLayout, or this cast throws ClassCastException.
    return new MainTopItemBinding((RelativeLayout) rootView, tvTopItem);
  }
}
