package com.vallenix.android.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vallenix.android.setting.R;

/** The views of settings_complain_act: the reasons, the words, the pictures, the rules line and submit. */
public final class SettingsComplainActBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final TextView agreement;
  @NonNull
  public final EditText content;
  @NonNull
  public final RecyclerView imageList;
  @NonNull
  public final TextView submit;
  @NonNull
  public final RecyclerView tagList;

  private SettingsComplainActBinding(@NonNull View rootView, @NonNull TextView agreement,
      @NonNull EditText content, @NonNull RecyclerView imageList, @NonNull TextView submit,
      @NonNull RecyclerView tagList) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.content = content;
    this.imageList = imageList;
    this.submit = submit;
    this.tagList = tagList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsComplainActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsComplainActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_complain_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsComplainActBinding bind(@NonNull View rootView) {
    return new SettingsComplainActBinding(rootView,
        required(rootView, R.id.agreement), required(rootView, R.id.content),
        required(rootView, R.id.image_list), required(rootView, R.id.submit),
        required(rootView, R.id.tag_list));
  }

  @SuppressWarnings("unchecked")
  static <V extends View> V required(View rootView, int id) {
    View view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }
    return (V) view;
  }
}
