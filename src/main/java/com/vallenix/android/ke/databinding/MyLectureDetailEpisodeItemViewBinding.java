/*
 * Gives typed access to the views of the my_lecture_detail_episode_item_view layout, whose root is
 * a ShadowLayout3 holding episode title, time, teacher, comment count, download status and a
 * PlayStatusButton. inflate creates the tree and passes its root to bind. bind looks up each child
 * in a fixed order and casts the root once for the shadowLayout field. It builds the binding only
 * when every lookup succeeds; otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package com.vallenix.android.ke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.ke.R;
import com.vallenix.android.ke.ui.PlayStatusButton;
import com.vallenix.android.ui.shadowlayout.ShadowLayout3;

import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding, with getRoot narrowed to ShadowLayout3.
 */
public final class MyLectureDetailEpisodeItemViewBinding implements ViewBinding {
  @NonNull
  public final ShadowLayout3 rootView;

  /**
   * Typed as plain View, so any view class placed at bottom_divider passes the lookup.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * Also a plain View, found at divider and distinct from bottomDivider.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView episodeTime;

  @NonNull
  public final ImageView icon;

  /**
   * Not looked up by id: this is the root itself, so it always equals rootView.
   */
  @NonNull
  public final ShadowLayout3 shadowLayout;

  @NonNull
  public final TextView materialDownloadStatus;

  /**
   * A project view at play_status_button. The lookup's generic result is cast to this type, so a
   * different class at that id throws ClassCastException.
   */
  @NonNull
  public final PlayStatusButton playStatusButton;

  @NonNull
  public final ImageView teacherAvatar;

  @NonNull
  public final TextView teacherName;

  @NonNull
  public final TextView title;

  /**
   * Only assigns fields, in the same order bind passes its views.
   */
  public MyLectureDetailEpisodeItemViewBinding(@NonNull ShadowLayout3 rootView,
      @NonNull View bottomDivider, @NonNull TextView commentCount,
      @NonNull ConstraintLayout contentContainer, @NonNull View divider,
      @NonNull TextView episodeTime, @NonNull ImageView icon,
      @NonNull ShadowLayout3 shadowLayout, @NonNull TextView materialDownloadStatus,
      @NonNull PlayStatusButton playStatusButton, @NonNull ImageView teacherAvatar,
      @NonNull TextView teacherName, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.commentCount = commentCount;
    this.contentContainer = contentContainer;
    this.divider = divider;
    this.episodeTime = episodeTime;
    this.icon = icon;
    this.shadowLayout = shadowLayout;
    this.materialDownloadStatus = materialDownloadStatus;
    this.playStatusButton = playStatusButton;
    this.teacherAvatar = teacherAvatar;
    this.teacherName = teacherName;
    this.title = title;
  }

  /**
   * Returns the ShadowLayout3 root, so callers can use its shadow settings without a cast.
   */
  @Override
  @NonNull
  public ShadowLayout3 getRoot() {
    return rootView;
  }

  /**
   * No parent, so the root has no container layout params and is not attached.
   */
  @NonNull
  public static MyLectureDetailEpisodeItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyLectureDetailEpisodeItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding by hand keeps the parent's layout params while
    // returning the item root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.my_lecture_detail_episode_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in field order, with the root cast between icon and material_download_status. A
   * root that is not a ShadowLayout3 throws ClassCastException there, but only after the first six
   * lookups succeed.
   */
  @NonNull
  public static MyLectureDetailEpisodeItemViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.comment_count;
      TextView commentCount = rootView.findViewById(id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.episode_time;
      TextView episodeTime = rootView.findViewById(id);
      if (episodeTime == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // The root is taken as is, with no id check; the cast is what enforces the root type.
      ShadowLayout3 shadowLayout = (ShadowLayout3) rootView;

      id = R.id.material_download_status;
      TextView materialDownloadStatus = rootView.findViewById(id);
      if (materialDownloadStatus == null) {
        break missingId;
      }

      id = R.id.play_status_button;
      PlayStatusButton playStatusButton = rootView.findViewById(id);
      if (playStatusButton == null) {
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

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root is cast again for the rootView
      // argument.
      return new MyLectureDetailEpisodeItemViewBinding((ShadowLayout3) rootView, bottomDivider,
          commentCount, contentContainer, divider, episodeTime, icon, shadowLayout,
          materialDownloadStatus, playStatusButton, teacherAvatar, teacherName, title);
    }
    // Reached only through a break, with id still holding the lookup that failed; getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
