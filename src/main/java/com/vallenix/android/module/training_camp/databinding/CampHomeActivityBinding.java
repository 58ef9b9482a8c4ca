/*
 * Collects the views of the camp_home_activity layout into final fields: a ConstraintLayout root
 * plus eighteen further references. bind finds seventeen of them by id, checking the ids one at a
 * time in a fixed order. The eighteenth, containerLayout, is the root itself, so it and rootView
 * are the same object. Both inflate overloads build the tree and delegate to bind. bind throws
 * NullPointerException naming the first id not found, or else passes all references to the
 * constructor in declaration order.
 */
package com.vallenix.android.module.training_camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.training_camp.R;

import androidx.viewbinding.ViewBinding;

public final class CampHomeActivityBinding implements ViewBinding {

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView activityIcon;

  @NonNull
  public final android.widget.ImageView backIcon;

  /**
   * From R.id.background. backgroundFadeoutImage below comes from the separate id
   * R.id.background_fadeout.
   */
  @NonNull
  public final android.widget.ImageView backgroundImage;

  @NonNull
  public final android.widget.ImageView backgroundFadeoutImage;

  /**
   * campSwitcherLayout is the FrameLayout under R.id.camp_switcher. campSwitcherButton is a
   * TextView under the distinct id R.id.camp_switcher_button.
   */
  @NonNull
  public final android.widget.FrameLayout campSwitcherLayout;

  @NonNull
  public final android.widget.TextView campSwitcherButton;

  /**
   * bind stores the cast root here instead of looking up a child, so this field and rootView refer
   * to one view.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout containerLayout;

  @NonNull
  public final android.widget.ImageView directoryIcon;

  @NonNull
  public final android.widget.TextView downPullToast;

  /**
   * A ConstraintLayout Group from R.id.hell. Setting its visibility applies to the views it
   * references in the layout.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group hellGroup;

  @NonNull
  public final android.widget.TextView hellCounterText;

  @NonNull
  public final android.widget.ImageView hellIcon;

  @NonNull
  public final android.widget.ImageView homeFaqIcon;

  /**
   * Custom views from the ui.pathlayout package, found under R.id.level_path and
   * R.id.scroll_container. Like every field, each is found by id and is required.
   */
  @NonNull
  public final com.vallenix.android.ui.pathlayout.PathLayout levelPathLayout;

  @NonNull
  public final com.vallenix.android.ui.pathlayout.FlipPageScrollView scrollContainer;

  @NonNull
  public final android.widget.TextView targetToast;

  @NonNull
  public final android.widget.TextView upPullToast;

  @NonNull
  public final android.widget.ImageView vocabularyEntryIcon;

  /**
   * Parameters follow field declaration order. containerLayout sits between campSwitcherButton and
   * directoryIcon, and bind passes the root in that slot. No argument is checked at run time.
   */
  public CampHomeActivityBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.widget.ImageView activityIcon, @NonNull android.widget.ImageView backIcon,
      @NonNull android.widget.ImageView backgroundImage,
      @NonNull android.widget.ImageView backgroundFadeoutImage,
      @NonNull android.widget.FrameLayout campSwitcherLayout,
      @NonNull android.widget.TextView campSwitcherButton,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout containerLayout,
      @NonNull android.widget.ImageView directoryIcon, @NonNull android.widget.TextView downPullToast,
      @NonNull androidx.constraintlayout.widget.Group hellGroup,
      @NonNull android.widget.TextView hellCounterText, @NonNull android.widget.ImageView hellIcon,
      @NonNull android.widget.ImageView homeFaqIcon,
      @NonNull com.vallenix.android.ui.pathlayout.PathLayout levelPathLayout,
      @NonNull com.vallenix.android.ui.pathlayout.FlipPageScrollView scrollContainer,
      @NonNull android.widget.TextView targetToast, @NonNull android.widget.TextView upPullToast,
      @NonNull android.widget.ImageView vocabularyEntryIcon) {
    this.rootView = rootView;
    this.activityIcon = activityIcon;
    this.backIcon = backIcon;
    this.backgroundImage = backgroundImage;
    this.backgroundFadeoutImage = backgroundFadeoutImage;
    this.campSwitcherLayout = campSwitcherLayout;
    this.campSwitcherButton = campSwitcherButton;
    this.containerLayout = containerLayout;
    this.directoryIcon = directoryIcon;
    this.downPullToast = downPullToast;
    this.hellGroup = hellGroup;
    this.hellCounterText = hellCounterText;
    this.hellIcon = hellIcon;
    this.homeFaqIcon = homeFaqIcon;
    this.levelPathLayout = levelPathLayout;
    this.scrollContainer = scrollContainer;
    this.targetToast = targetToast;
    this.upPullToast = upPullToast;
    this.vocabularyEntryIcon = vocabularyEntryIcon;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampHomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root has no container layout params and is not attached; the caller places
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampHomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root view is what comes back. The explicit addView below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.camp_home_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampHomeActivityBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // id is set before each lookup, so a break leaves it holding the id that was not found.
    // findViewById searches the root and all its descendants.
    missingId: {
      id = R.id.activity;
      android.widget.ImageView activityIcon = rootView.findViewById(id);
      if (activityIcon == null) {
        break missingId;
      }

      id = R.id.back;
      android.widget.ImageView backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.background;
      android.widget.ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.background_fadeout;
      android.widget.ImageView backgroundFadeoutImage = rootView.findViewById(id);
      if (backgroundFadeoutImage == null) {
        break missingId;
      }

      id = R.id.camp_switcher;
      android.widget.FrameLayout campSwitcherLayout = rootView.findViewById(id);
      if (campSwitcherLayout == null) {
        break missingId;
      }

      id = R.id.camp_switcher_button;
      android.widget.TextView campSwitcherButton = rootView.findViewById(id);
      if (campSwitcherButton == null) {
        break missingId;
      }

      // No lookup and no change to id here: the root is cast directly. A root that is not a
      // ConstraintLayout throws ClassCastException at this step, before directory and the later
      // ids are checked.
      androidx.constraintlayout.widget.ConstraintLayout containerLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      id = R.id.directory;
      android.widget.ImageView directoryIcon = rootView.findViewById(id);
      if (directoryIcon == null) {
        break missingId;
      }

      id = R.id.down_pull_toast;
      android.widget.TextView downPullToast = rootView.findViewById(id);
      if (downPullToast == null) {
        break missingId;
      }

      id = R.id.hell;
      // findViewById is generic, so assigning its result to a typed local inserts a cast. A view
      // with this id of a different class throws ClassCastException here, not the missing-view
      // error. The same holds for every lookup.
      androidx.constraintlayout.widget.Group hellGroup = rootView.findViewById(id);
      if (hellGroup == null) {
        break missingId;
      }

      id = R.id.hell_counter;
      android.widget.TextView hellCounterText = rootView.findViewById(id);
      if (hellCounterText == null) {
        break missingId;
      }

      id = R.id.hell_icon;
      android.widget.ImageView hellIcon = rootView.findViewById(id);
      if (hellIcon == null) {
        break missingId;
      }

      id = R.id.home_faq;
      android.widget.ImageView homeFaqIcon = rootView.findViewById(id);
      if (homeFaqIcon == null) {
        break missingId;
      }

      id = R.id.level_path;
      com.vallenix.android.ui.pathlayout.PathLayout levelPathLayout = rootView.findViewById(id);
      if (levelPathLayout == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      com.vallenix.android.ui.pathlayout.FlipPageScrollView scrollContainer = rootView.findViewById(id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.target_toast;
      android.widget.TextView targetToast = rootView.findViewById(id);
      if (targetToast == null) {
        break missingId;
      }

      id = R.id.up_pull_toast;
      android.widget.TextView upPullToast = rootView.findViewById(id);
      if (upPullToast == null) {
        break missingId;
      }

      id = R.id.vocabulary_entry;
      android.widget.ImageView vocabularyEntryIcon = rootView.findViewById(id);
      if (vocabularyEntryIcon == null) {
        break missingId;
      }

      // This repeats the cast already done for containerLayout, so it cannot throw at this point.
      return new CampHomeActivityBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          activityIcon, backIcon, backgroundImage, backgroundFadeoutImage, campSwitcherLayout,
          campSwitcherButton, containerLayout, directoryIcon, downPullToast, hellGroup,
          hellCounterText, hellIcon, homeFaqIcon, levelPathLayout, scrollContainer, targetToast,
          upPullToast, vocabularyEntryIcon);
    }
    // Reached only through a break. For example, a layout without R.id.hell_counter leaves id at
    // that value, and the message ends with ':id/hell_counter'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
