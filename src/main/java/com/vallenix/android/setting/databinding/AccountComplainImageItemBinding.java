package com.vallenix.android.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallenix.android.setting.R;

/** The views of account_complain_image_item: the add button, or a picture with its delete button. */
public final class AccountComplainImageItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final View add;
  @NonNull
  public final View addContainer;
  @NonNull
  public final View delete;
  @NonNull
  public final ImageView image;
  @NonNull
  public final View imageContainer;

  private AccountComplainImageItemBinding(@NonNull View rootView, @NonNull View add,
      @NonNull View addContainer, @NonNull View delete, @NonNull ImageView image,
      @NonNull View imageContainer) {
    this.rootView = rootView;
    this.add = add;
    this.addContainer = addContainer;
    this.delete = delete;
    this.image = image;
    this.imageContainer = imageContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountComplainImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_complain_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountComplainImageItemBinding bind(@NonNull View rootView) {
    return new AccountComplainImageItemBinding(rootView,
        SettingsComplainActBinding.required(rootView, R.id.add),
        SettingsComplainActBinding.required(rootView, R.id.add_container),
        SettingsComplainActBinding.required(rootView, R.id.delete),
        SettingsComplainActBinding.required(rootView, R.id.image),
        SettingsComplainActBinding.required(rootView, R.id.image_container));
  }
}
