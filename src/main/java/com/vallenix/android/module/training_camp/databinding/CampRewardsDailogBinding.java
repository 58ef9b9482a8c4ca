/*
 * Binds the views of the camp_rewards_dailog layout to typed fields so callers can reach them
 * without repeating lookups. Either inflate overload builds the layout and passes its root to
 * bind. Callers that already hold an inflated root can call bind directly. bind looks up thirteen
 * child views by ID and throws on the first one it cannot find. The finished object only holds
 * references, so every field points into the single view tree whose root getRoot returns.
 */
package com.vallenix.android.module.training_camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;

import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.ubb.UbbView;
import com.vallenix.android.videoplayer.FbVideoPlayerView;

import androidx.viewbinding.ViewBinding;

public final class CampRewardsDailogBinding implements ViewBinding {
  @NonNull
  public final TextView action;

  @NonNull
  public final Space anchor;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final Space bottom;

  @NonNull
  public final ImageView close;

  /**
   * Typed as plain View, so bind accepts whatever view carries this ID without a cast.
   */
  @NonNull
  public final View container;

  @NonNull
  public final FbVideoPlayerView player;

  @NonNull
  public final CardView playerContainer;

  @NonNull
  public final UbbView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView writingAvatar;

  /**
   * A ConstraintLayout Group: changing its visibility applies to the views it references, not to a
   * view of its own.
   */
  @NonNull
  public final Group writingAvatarGroup;

  @NonNull
  public final TextView writingAvatarTitle;

  /**
   * Declared after the children but assigned first in the constructor; it is the same object bind
   * received, narrowed to FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  public CampRewardsDailogBinding(@NonNull FrameLayout rootView, @NonNull TextView action,
      @NonNull Space anchor, @NonNull ImageView avatar, @NonNull Space bottom,
      @NonNull ImageView close, @NonNull View container, @NonNull FbVideoPlayerView player,
      @NonNull CardView playerContainer, @NonNull UbbView text, @NonNull TextView title,
      @NonNull ImageView writingAvatar, @NonNull Group writingAvatarGroup,
      @NonNull TextView writingAvatarTitle) {
    this.rootView = rootView;
    this.action = action;
    this.anchor = anchor;
    this.avatar = avatar;
    this.bottom = bottom;
    this.close = close;
    this.container = container;
    this.player = player;
    this.playerContainer = playerContainer;
    this.text = text;
    this.title = title;
    this.writingAvatar = writingAvatar;
    this.writingAvatarGroup = writingAvatarGroup;
    this.writingAvatarTitle = writingAvatarTitle;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout so callers can use frame-layout methods
   * without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static CampRewardsDailogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is given parent but told not to attach, so it can build layout params from parent
   * while leaving the view detached. With attachToParent true, parent must be non-null, or addView
   * throws NullPointerException.
   */
  @NonNull
  public static CampRewardsDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camp_rewards_dailog, parent, false);
    if (attachToParent) {
      // The root is attached before bind runs, so if a child is missing the exception comes after
      // the root is already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so if both action and title are absent the message names action.
   */
  @NonNull
  public static CampRewardsDailogBinding bind(@NonNull View rootView) {
    // Breaks out at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.action;
      TextView action = (TextView) rootView.findViewById(id);
      if (action == null) {
        break missingId;
      }

      id = R.id.anchor;
      Space anchor = (Space) rootView.findViewById(id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = (ImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bottom;
      Space bottom = (Space) rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.container;
      View container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.player;
      FbVideoPlayerView player = (FbVideoPlayerView) rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = R.id.player_container;
      CardView playerContainer = (CardView) rootView.findViewById(id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.text;
      UbbView text = (UbbView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.writing_avatar;
      ImageView writingAvatar = (ImageView) rootView.findViewById(id);
      if (writingAvatar == null) {
        break missingId;
      }

      id = R.id.writing_avatar_group;
      Group writingAvatarGroup = (Group) rootView.findViewById(id);
      if (writingAvatarGroup == null) {
        break missingId;
      }

      id = R.id.writing_avatar_title;
      TextView writingAvatarTitle = (TextView) rootView.findViewById(id);
      if (writingAvatarTitle == null) {
        break missingId;
      }

      // Reached only when every lookup passed; the FrameLayout cast here throws ClassCastException
      // for a root of another type instead of the missing-ID error.
      return new CampRewardsDailogBinding((FrameLayout) rootView, action, anchor, avatar, bottom,
          close, container, player, playerContainer, text, title, writingAvatar, writingAvatarGroup,
          writingAvatarTitle);
    }
    // id still holds the ID whose lookup failed; getResourceName turns it into package:type/entry
    // form, ending in id/close when close was the one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
