package com.vallenix.android.module.training_camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallenix.android.module.training_camp.R;

/** The views of camp_challenge_activity: the back button, the camp's name and its challenge tickets. */
public final class CampChallengeActivityBinding implements ViewBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView campName;

  @NonNull
  public final TextView luckyCount;

  public CampChallengeActivityBinding(@NonNull View rootView, @NonNull ImageView back,
      @NonNull TextView campName, @NonNull TextView luckyCount) {
    this.rootView = rootView;
    this.back = back;
    this.campName = campName;
    this.luckyCount = luckyCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CampChallengeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camp_challenge_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampChallengeActivityBinding bind(@NonNull View rootView) {
    ImageView back = rootView.findViewById(R.id.back);
    TextView campName = rootView.findViewById(R.id.camp_name);
    TextView luckyCount = rootView.findViewById(R.id.lucky_count);
    if (back == null || campName == null || luckyCount == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(
          back == null ? R.id.back : campName == null ? R.id.camp_name : R.id.lucky_count));
    }
    return new CampChallengeActivityBinding(rootView, back, campName, luckyCount);
  }
}
