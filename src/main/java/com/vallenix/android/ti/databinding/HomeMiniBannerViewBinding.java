/*
 * Binds layout home_mini_banner_view, with two ImageViews and two TextViews under a
 * ConstraintLayout root, to final fields. inflate produces the root and passes it to bind, which
 * resolves the four ids and throws, naming the first id it cannot find. An instance only keeps
 * references.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

public final class HomeMiniBannerViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView star;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  public HomeMiniBannerViewBinding(@NonNull ConstraintLayout root, @NonNull ImageView bg,
      @NonNull ImageView star, @NonNull TextView subTitle, @NonNull TextView title) {
    this.root = root;
    this.bg = bg;
    this.star = star;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeMiniBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root that has no parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMiniBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the banner root itself for bind. Attachment, when
    // requested, is done afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.home_mini_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMiniBannerViewBinding bind(@NonNull View rootView) {
    int id;
    // ids are checked in the order bg, star, sub_title, title. After a break, id holds the first
    // one that returned null.
    missingId: {
      id = R.id.bg;
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.star;
      ImageView star = rootView.findViewById(id);
      if (star == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Requires the inflated root to be a ConstraintLayout.
      return new HomeMiniBannerViewBinding((ConstraintLayout) rootView, bg, star, subTitle, title);
    }
    // Reports the missing view by resource name rather than by raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
