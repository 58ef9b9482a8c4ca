/*
 * Gives typed access to the views of the my_lecture_detail_episode_set_item_view layout, a
 * ShadowLayout3 root with a title area, a content area, a count, an arrow and a top divider.
 * inflate creates the tree and passes its root to bind. bind finds each child by id, takes the
 * root itself as shadowLayout, and builds the binding only if all lookups succeed. Otherwise it
 * throws a NullPointerException naming the first missing id.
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
import com.vallenix.android.ui.shadowlayout.ShadowLayout3;

import androidx.viewbinding.ViewBinding;

public final class MyLectureDetailEpisodeSetItemViewBinding implements ViewBinding {
  @NonNull
  public final ShadowLayout3 rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * One of two ConstraintLayout children, told apart only by id: content_container here and
   * title_container below.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextView count;

  /**
   * The root itself rather than a looked-up child, so it always equals rootView.
   */
  @NonNull
  public final ShadowLayout3 shadowLayout;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleContainer;

  /**
   * Typed as plain View, so any view class at top_divider passes the lookup.
   */
  @NonNull
  public final View topDivider;

  /**
   * Only assigns fields; bind is the caller shown and supplies views already checked for null.
   */
  public MyLectureDetailEpisodeSetItemViewBinding(@NonNull ShadowLayout3 rootView,
      @NonNull ImageView arrow, @NonNull ConstraintLayout contentContainer,
      @NonNull TextView count, @NonNull ShadowLayout3 shadowLayout, @NonNull TextView subTitle,
      @NonNull TextView title, @NonNull ConstraintLayout titleContainer, @NonNull View topDivider) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.contentContainer = contentContainer;
    this.count = count;
    this.shadowLayout = shadowLayout;
    this.subTitle = subTitle;
    this.title = title;
    this.titleContainer = titleContainer;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ShadowLayout3 getRoot() {
    return rootView;
  }

  /**
   * No parent: the root gets no container layout params and is not attached.
   */
  @NonNull
  public static MyLectureDetailEpisodeSetItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyLectureDetailEpisodeSetItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps inflate returning the item root; attaching is done afterward by hand.
    // With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.my_lecture_detail_episode_set_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If arrow, content_container and count are found but the root is not a ShadowLayout3, the cast
   * below throws ClassCastException before sub_title is checked.
   */
  @NonNull
  public static MyLectureDetailEpisodeSetItemViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      // No id lookup: the root is used directly, so the layout must have a ShadowLayout3 at its
      // top.
      ShadowLayout3 shadowLayout = (ShadowLayout3) rootView;

      id = R.id.sub_title;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      ConstraintLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded.
      return new MyLectureDetailEpisodeSetItemViewBinding((ShadowLayout3) rootView, arrow,
          contentContainer, count, shadowLayout, subTitle, title, titleContainer, topDivider);
    }
    // id holds the failed lookup, and getResourceName gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
