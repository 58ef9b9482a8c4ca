/*
 * Gives typed access to the views of the my_lecture_adapter_item layout, a list item whose root is
 * a SwipeLayout. Either inflate overload creates the layout and passes its root to bind. bind
 * looks up each required child by id in a fixed order, casts the root to SwipeLayout, and builds
 * the binding only if every lookup succeeds. At the first missing view it stops and throws a
 * NullPointerException naming that id. All fields are final and set once, so one binding always
 * refers to a single inflated tree.
 */
package com.vallenix.android.ke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daimajia.swipe.SwipeLayout;
import com.vallenix.android.ke.R;
import com.joooonho.SelectableRoundedImageView;

import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding so generic code can reach the item's root through getRoot without knowing
 * the layout.
 */
public final class MyLectureAdapterItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; adding or removing this view places or drops the whole item.
   */
  @NonNull
  public final SwipeLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ImageView hideLectureIcon;

  @NonNull
  public final TextView lectureCountDownTime;

  @NonNull
  public final TextView lectureTitle;

  @NonNull
  public final ImageView pinnedSign;

  @NonNull
  public final ImageView stickToTopIcon;

  /**
   * Not looked up by id: bind passes the root itself here, so this and rootView are always the
   * same SwipeLayout.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  /**
   * The three teacher rows pair by digit with teacherAvatar1-3 and teacherName1-3 below, so the
   * layout offers exactly three teacher slots.
   */
  @NonNull
  public final LinearLayout teacher1;

  @NonNull
  public final LinearLayout teacher2;

  @NonNull
  public final LinearLayout teacher3;

  @NonNull
  public final SelectableRoundedImageView teacherAvatar1;

  @NonNull
  public final SelectableRoundedImageView teacherAvatar2;

  @NonNull
  public final SelectableRoundedImageView teacherAvatar3;

  @NonNull
  public final TextView teacherName1;

  @NonNull
  public final TextView teacherName2;

  @NonNull
  public final TextView teacherName3;

  /**
   * Only assigns fields. bind, the caller shown, passes views it has already found non-null, so a
   * caller building one directly must supply the same views.
   */
  public MyLectureAdapterItemBinding(@NonNull SwipeLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull ImageView hideLectureIcon,
      @NonNull TextView lectureCountDownTime, @NonNull TextView lectureTitle,
      @NonNull KeTagOnLiveBinding liveStatue, @NonNull ImageView pinnedSign,
      @NonNull ImageView stickToTopIcon, @NonNull SwipeLayout swipeLayout,
      @NonNull LinearLayout teacher1, @NonNull LinearLayout teacher2,
      @NonNull LinearLayout teacher3, @NonNull SelectableRoundedImageView teacherAvatar1,
      @NonNull SelectableRoundedImageView teacherAvatar2,
      @NonNull SelectableRoundedImageView teacherAvatar3, @NonNull TextView teacherName1,
      @NonNull TextView teacherName2, @NonNull TextView teacherName3) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.hideLectureIcon = hideLectureIcon;
    this.lectureCountDownTime = lectureCountDownTime;
    this.lectureTitle = lectureTitle;
    this.pinnedSign = pinnedSign;
    this.stickToTopIcon = stickToTopIcon;
    this.swipeLayout = swipeLayout;
    this.teacher1 = teacher1;
    this.teacher2 = teacher2;
    this.teacher3 = teacher3;
    this.teacherAvatar1 = teacherAvatar1;
    this.teacherAvatar2 = teacherAvatar2;
    this.teacherAvatar3 = teacherAvatar3;
    this.teacherName1 = teacherName1;
    this.teacherName2 = teacherName2;
    this.teacherName3 = teacherName3;
  }

  /**
   * Narrows the ViewBinding return type to SwipeLayout, so callers can use swipe methods without a
   * cast.
   */
  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere.
   */
  @NonNull
  public static MyLectureAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params for the root, and attaching happens only when asked. With
   * attachToParent true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static MyLectureAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops inflate from attaching, so the view returned is the item root itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.my_lecture_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere. findViewById searches rootView and its descendants in
   * this fixed order, so if both content_container and lectureTitle are missing, the error names
   * content_container.
   */
  @NonNull
  public static MyLectureAdapterItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.content_container;
      FrameLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.hide_lecture_icon;
      ImageView hideLectureIcon = rootView.findViewById(id);
      if (hideLectureIcon == null) {
        break missingId;
      }

      id = R.id.lectureCountDownTime;
      TextView lectureCountDownTime = rootView.findViewById(id);
      if (lectureCountDownTime == null) {
        break missingId;
      }

      id = R.id.lectureTitle;
      TextView lectureTitle = rootView.findViewById(id);
      if (lectureTitle == null) {
        break missingId;
      }

      // The view at live_statue must exist; it is then handed to KeTagOnLiveBinding.bind, which
      // binds that view's own children.
      id = R.id.live_statue;
      View liveStatue = rootView.findViewById(id);
      if (liveStatue == null) {
        break missingId;
      }
      KeTagOnLiveBinding binding_liveStatue = KeTagOnLiveBinding.bind(liveStatue);

      id = R.id.pinned_sign;
      ImageView pinnedSign = rootView.findViewById(id);
      if (pinnedSign == null) {
        break missingId;
      }

      id = R.id.stick_to_top_icon;
      ImageView stickToTopIcon = rootView.findViewById(id);
      if (stickToTopIcon == null) {
        break missingId;
      }

      // No lookup here: the root is used directly, and this cast throws ClassCastException if the
      // layout's root is not a SwipeLayout.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      id = R.id.teacher1;
      LinearLayout teacher1 = rootView.findViewById(id);
      if (teacher1 == null) {
        break missingId;
      }

      id = R.id.teacher2;
      LinearLayout teacher2 = rootView.findViewById(id);
      if (teacher2 == null) {
        break missingId;
      }

      id = R.id.teacher3;
      LinearLayout teacher3 = rootView.findViewById(id);
      if (teacher3 == null) {
        break missingId;
      }

      id = R.id.teacher_avatar1;
      SelectableRoundedImageView teacherAvatar1 = rootView.findViewById(id);
      if (teacherAvatar1 == null) {
        break missingId;
      }

      id = R.id.teacher_avatar2;
      SelectableRoundedImageView teacherAvatar2 = rootView.findViewById(id);
      if (teacherAvatar2 == null) {
        break missingId;
      }

      id = R.id.teacher_avatar3;
      SelectableRoundedImageView teacherAvatar3 = rootView.findViewById(id);
      if (teacherAvatar3 == null) {
        break missingId;
      }

      id = R.id.teacher_name1;
      TextView teacherName1 = rootView.findViewById(id);
      if (teacherName1 == null) {
        break missingId;
      }

      id = R.id.teacher_name2;
      TextView teacherName2 = rootView.findViewById(id);
      if (teacherName2 == null) {
        break missingId;
      }

      id = R.id.teacher_name3;
      TextView teacherName3 = rootView.findViewById(id);
      if (teacherName3 == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded.
      return new MyLectureAdapterItemBinding((SwipeLayout) rootView, contentContainer,
          hideLectureIcon, lectureCountDownTime, lectureTitle, binding_liveStatue, pinnedSign,
          stickToTopIcon, swipeLayout, teacher1, teacher2, teacher3, teacherAvatar1, teacherAvatar2,
          teacherAvatar3, teacherName1, teacherName2, teacherName3);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
