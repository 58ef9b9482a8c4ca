/*
 * Binds the prime service item layout, whose root is a ShadowConstraintLayout holding a corner
 * label, an icon, a title and a subtitle. inflate produces the layout and passes it to bind. bind
 * requires all four ids under the root and throws, naming the first one that is missing.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.shadow.ShadowConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflinePrimeServiceItemBinding implements ViewBinding {
  @NonNull
  public final ShadowConstraintLayout rootView;

  @NonNull
  public final TextView corner;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public JpbOfflinePrimeServiceItemBinding(@NonNull ShadowConstraintLayout rootView,
      @NonNull TextView corner, @NonNull ImageView icon, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.corner = corner;
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ShadowConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JpbOfflinePrimeServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JpbOfflinePrimeServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. When attachToParent is true it must be non-null,
    // because the root is added to it by hand.
    View root = inflater.inflate(R.layout.jpb_offline_prime_service_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JpbOfflinePrimeServiceItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error below can name it.
    int id;
    // Lookups run in the order corner, icon, subtitle, title, and each id is looked up only after
    // the earlier ones have succeeded.
    missingId: {
      id = R.id.corner;
      TextView corner = rootView.findViewById(id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only here, after the lookups, so a root of another type passes every id
      // check and then fails with a ClassCastException.
      return new JpbOfflinePrimeServiceItemBinding((ShadowConstraintLayout) rootView, corner, icon,
          subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
