/*
 * Binds the episode subscribe item layout. The root is a ShadowConstraintLayout with six children:
 * an action button, a divider, the episode name and time, and the teacher avatar and name. inflate
 * creates the view detached, adds it to the parent if asked, and calls bind. bind finds each child
 * by id and throws a NullPointerException naming the first one that is missing.
 */
package com.vallenix.android.module.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.assistant.R;
import com.vallenix.android.ui.shadow.ShadowConstraintLayout;
import com.vallenix.android.ui.shadow.ShadowImageView;

import androidx.viewbinding.ViewBinding;

public final class AssistantGroupEpisodeSubscribeItemBinding implements ViewBinding {
  @NonNull
  public final ShadowConstraintLayout rootView;

  @NonNull
  public final TextView actionBtn;

  /**
   * Typed as plain View, so any view class is accepted for the divider.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView episodeName;

  @NonNull
  public final TextView episodeTime;

  /**
   * Typed as ShadowImageView, so the layout's teacher_avatar must be that class. A plain ImageView
   * there would make the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ShadowImageView teacherAvatar;

  @NonNull
  public final TextView teacherName;

  public AssistantGroupEpisodeSubscribeItemBinding(@NonNull ShadowConstraintLayout rootView,
      @NonNull TextView actionBtn, @NonNull View divider, @NonNull TextView episodeName,
      @NonNull TextView episodeTime, @NonNull ShadowImageView teacherAvatar,
      @NonNull TextView teacherName) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.divider = divider;
    this.episodeName = episodeName;
    this.episodeTime = episodeTime;
    this.teacherAvatar = teacherAvatar;
    this.teacherName = teacherName;
  }

  @Override
  @NonNull
  public ShadowConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssistantGroupEpisodeSubscribeItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssistantGroupEpisodeSubscribeItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned root is the item view itself. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.assistant_group_episode_subscribe_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssistantGroupEpisodeSubscribeItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups run in the order action_btn, divider, episode_name, episode_time,
    // teacher_avatar, teacher_name. The first null one breaks out with its id, and later ids are
    // not checked.
    missingId: {
      id = R.id.action_btn;
      TextView actionBtn = rootView.findViewById(id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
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

      id = R.id.teacher_avatar;
      ShadowImageView teacherAvatar = rootView.findViewById(id);
      if (teacherAvatar == null) {
        break missingId;
      }

      id = R.id.teacher_name;
      TextView teacherName = rootView.findViewById(id);
      if (teacherName == null) {
        break missingId;
      }

      // Reached only when all six children are found. A root that is not a ShadowConstraintLayout
      // throws ClassCastException.
      return new AssistantGroupEpisodeSubscribeItemBinding((ShadowConstraintLayout) rootView,
          actionBtn, divider, episodeName, episodeTime, teacherAvatar, teacherName);
    }
    // id still holds the failed lookup, and it is turned into its resource name so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
