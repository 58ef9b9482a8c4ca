/*
 * Wraps an already inflated menu item view, exposing its icon, name, notify image and text
 * children found by id. There is no inflate method, so callers inflate the layout themselves and
 * pass the result to bind. The root stays a plain View, so any container type is accepted. A
 * missing child id ends binding with a NullPointerException that names it.
 */
package com.vallenix.android.ti.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

public final class HomeCardMenuItemBinding implements ViewBinding {
  /**
   * Stored as given, with no cast.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView notify;

  @NonNull
  public final TextView text;

  public HomeCardMenuItemBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull ImageView notify, @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.notify = notify;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCardMenuItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.home_menu_icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.home_menu_name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.home_menu_notify;
      ImageView notify = rootView.findViewById(id);
      if (notify == null) {
        break missingId;
      }

      id = R.id.home_menu_text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // All four children were found; the root needs no type check.
      return new HomeCardMenuItemBinding(rootView, icon, name, notify, text);
    }
    // The id held here is the first of home_menu_icon, home_menu_name, home_menu_notify and
    // home_menu_text that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
