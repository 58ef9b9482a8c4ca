/*
 * Binds the single episode cover item layout. The root is a ConstraintLayout with seven children:
 * the cover and its card container, the episode name and time, a subscribe button, the teacher
 * name and a try label. It has no divider or teacher avatar. inflate creates the view detached,
 * adds it to the parent if asked, and calls bind. bind finds each child by id and throws a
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

public final class AssistantGroupEpisodeCoverSingleItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView episodeCover;

  /**
   * The card around the cover image. It is a separate id from episode_cover, and both are
   * required.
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
  public final TextView teacherName;

  @NonNull
  public final ImageView tryLabel;

  public AssistantGroupEpisodeCoverSingleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView episodeCover, @NonNull CardView episodeCoverContainer,
      @NonNull TextView episodeName, @NonNull TextView episodeTime,
      @NonNull TextView subscribeBtn, @NonNull TextView teacherName,
      @NonNull ImageView tryLabel) {
    this.rootView = rootView;
    this.episodeCover = episodeCover;
    this.episodeCoverContainer = episodeCoverContainer;
    this.episodeName = episodeName;
    this.episodeTime = episodeTime;
    this.subscribeBtn = subscribeBtn;
    this.teacherName = teacherName;
    this.tryLabel = tryLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssistantGroupEpisodeCoverSingleItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssistantGroupEpisodeCoverSingleItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned root is the item's ConstraintLayout rather than
    // the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.assistant_group_episode_cover_single_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssistantGroupEpisodeCoverSingleItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups run in the order episode_cover, episode_cover_container, episode_name,
    // episode_time, subscribe_btn, teacher_name, try_label. If, say, both episode_time and
    // try_label are missing, the error names episode_time.
    missingId: {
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
      // Here the subscribe button is a child found by id. It is a separate view from the root-only
      // subscribe button layout bound elsewhere.
      TextView subscribeBtn = rootView.findViewById(id);
      if (subscribeBtn == null) {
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

      // Reached only when all seven lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new AssistantGroupEpisodeCoverSingleItemBinding((ConstraintLayout) rootView,
          episodeCover, episodeCoverContainer, episodeName, episodeTime, subscribeBtn, teacherName,
          tryLabel);
    }
    // id holds the failed lookup from the break, and it becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
