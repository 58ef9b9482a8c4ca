/*
 * Binds the episode cover item layout. The root is a ConstraintLayout with nine child views: a
 * divider, the cover and its card container, the episode name and time, a subscribe button, the
 * teacher avatar and name, and a try label. inflate creates the view detached, adds it to the
 * parent if asked, and then calls bind. bind finds each child by id in a fixed order and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.vallenix.android.module.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.assistant.R;

import androidx.viewbinding.ViewBinding;

public final class AssistantGroupEpisodeCoverItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the divider can be any view class in the layout.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView episodeCover;

  /**
   * The card that holds the cover image. It is a separate lookup from episodeCover, so both ids
   * must be present.
   */
  @NonNull
  public final CardView episodeCoverContainer;

  @NonNull
  public final TextView episodeName;

  @NonNull
  public final TextView episodeTime;

  @NonNull
  public final TextView subscribeBtn;

  @NonNull
  public final ImageView teacherAvatar;

  @NonNull
  public final TextView teacherName;

  @NonNull
  public final ImageView tryLabel;

  public AssistantGroupEpisodeCoverItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull ImageView episodeCover,
      @NonNull CardView episodeCoverContainer, @NonNull TextView episodeName,
      @NonNull TextView episodeTime, @NonNull TextView subscribeBtn,
      @NonNull ImageView teacherAvatar, @NonNull TextView teacherName, @NonNull ImageView tryLabel) {
    this.rootView = rootView;
    this.divider = divider;
    this.episodeCover = episodeCover;
    this.episodeCoverContainer = episodeCoverContainer;
    this.episodeName = episodeName;
    this.episodeTime = episodeTime;
    this.subscribeBtn = subscribeBtn;
    this.teacherAvatar = teacherAvatar;
    this.teacherName = teacherName;
    this.tryLabel = tryLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssistantGroupEpisodeCoverItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssistantGroupEpisodeCoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned root is the item's ConstraintLayout and not the
    // parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.assistant_group_episode_cover_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssistantGroupEpisodeCoverItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups run in the order divider, episode_cover, episode_cover_container, episode_name,
    // episode_time, subscribe_btn, teacher_avatar, teacher_name, try_label. When several are
    // missing, the earliest one in this order is the one reported.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.episode_cover;
      ImageView episodeCover = rootView.findViewById(id);
      if (episodeCover == null) {
        break missingId;
      }

      id = R.id.episode_cover_container;
      CardView episodeCoverContainer = rootView.findViewById(id);
      if (episodeCoverContainer == null) {
        break missingId;
      }

      id = R.id.episode_name;
      TextView episodeName = rootView.findViewById(id);
      if (episodeName == null) {
        break missingId;
      }

      id = R.id.episode_time;
      TextView episodeTime = rootView.findViewById(id);
      if (episodeTime == null) {
        break missingId;
      }

      id = R.id.subscribe_btn;
      TextView subscribeBtn = rootView.findViewById(id);
      if (subscribeBtn == null) {
        break missingId;
      }

      id = R.id.teacher_avatar;
      ImageView teacherAvatar = rootView.findViewById(id);
      if (teacherAvatar == null) {
        break missingId;
      }

      id = R.id.teacher_name;
      TextView teacherName = rootView.findViewById(id);
      if (teacherName == null) {
        break missingId;
      }

      id = R.id.try_label;
      ImageView tryLabel = rootView.findViewById(id);
      if (tryLabel == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new AssistantGroupEpisodeCoverItemBinding((ConstraintLayout) rootView, divider,
          episodeCover, episodeCoverContainer, episodeName, episodeTime, subscribeBtn, teacherAvatar,
          teacherName, tryLabel);
    }
    // id still holds the lookup that broke out, and it is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
