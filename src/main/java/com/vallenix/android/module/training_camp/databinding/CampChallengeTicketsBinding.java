package com.vallenix.android.module.training_camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallenix.android.module.training_camp.R;

/** The views of camp_challenge_tickets (its root only). */
public final class CampChallengeTicketsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public CampChallengeTicketsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CampChallengeTicketsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.camp_challenge_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new CampChallengeTicketsBinding(root);
  }
}
