/*
 * Holds typed references to a count-down layout: a ConstraintLayout root with five ImageViews for
 * a colon and for the tens and ones of minutes and seconds. The static inflate methods build the
 * layout and hand its root to bind. bind finds every child by id and throws a NullPointerException
 * naming the first one that is absent.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.essay.module.R;

import androidx.viewbinding.ViewBinding;

public final class CountDownViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView colonView;

  @NonNull
  public final ImageView minuteOnesView;

  @NonNull
  public final ImageView minuteTensView;

  @NonNull
  public final ImageView secondOnesView;

  @NonNull
  public final ImageView secondTensView;

  public CountDownViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView colonView, @NonNull ImageView minuteOnesView,
      @NonNull ImageView minuteTensView, @NonNull ImageView secondOnesView,
      @NonNull ImageView secondTensView) {
    this.rootView = rootView;
    this.colonView = colonView;
    this.minuteOnesView = minuteOnesView;
    this.minuteTensView = minuteTensView;
    this.secondOnesView = secondOnesView;
    this.secondTensView = secondTensView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountDownViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountDownViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.count_down_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountDownViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order colon, minute_ones, minute_tens, second_ones, second_tens. If
    // minute_tens is absent, the block breaks with id set to R.id.minute_tens, and the two later
    // views are never searched.
    missingId: {
      id = R.id.colon;
      ImageView colonView = (ImageView) rootView.findViewById(id);
      if (colonView == null) {
        break missingId;
      }

      id = R.id.minute_ones;
      ImageView minuteOnesView = (ImageView) rootView.findViewById(id);
      if (minuteOnesView == null) {
        break missingId;
      }

      id = R.id.minute_tens;
      ImageView minuteTensView = (ImageView) rootView.findViewById(id);
      if (minuteTensView == null) {
        break missingId;
      }

      id = R.id.second_ones;
      ImageView secondOnesView = (ImageView) rootView.findViewById(id);
      if (secondOnesView == null) {
        break missingId;
      }

      id = R.id.second_tens;
      ImageView secondTensView = (ImageView) rootView.findViewById(id);
      if (secondTensView == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so a layout whose top view has another type
      // fails here with a ClassCastException rather than the missing-id message.
      return new CountDownViewBinding((ConstraintLayout) rootView, colonView, minuteOnesView,
          minuteTensView, secondOnesView, secondTensView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
