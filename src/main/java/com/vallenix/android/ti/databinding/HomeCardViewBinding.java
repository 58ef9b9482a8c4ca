/*
 * Gives typed access to the views of the home_card_view layout under a LinearLayout root: an
 * ImageCycleView banner with its bottom area, a course layout with its select image and title, a
 * ViewPager menu with a DotsIndicator, and a RecyclerView mini banner. Inflation goes through
 * inflate to bind, which looks up the eight children by id in declaration order and builds the
 * holder only when every one exists. The first missing id stops the lookup and is reported by name
 * in a NullPointerException. The root's type is checked last, by a cast.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.home.ti.banner.DotsIndicator;
import com.vallenix.android.home.ti.banner.ImageCycleView;
import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

public final class HomeCardViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout bannerBottomArea;

  @NonNull
  public final ImageCycleView homeBanner;

  @NonNull
  public final LinearLayout courseLayout;

  @NonNull
  public final ImageView courseSelect;

  @NonNull
  public final TextView courseTitle;

  @NonNull
  public final DotsIndicator menuIndicator;

  @NonNull
  public final ViewPager menuViewPager;

  @NonNull
  public final RecyclerView miniBanner;

  public HomeCardViewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout bannerBottomArea, @NonNull ImageCycleView homeBanner,
      @NonNull LinearLayout courseLayout, @NonNull ImageView courseSelect,
      @NonNull TextView courseTitle, @NonNull DotsIndicator menuIndicator,
      @NonNull ViewPager menuViewPager, @NonNull RecyclerView miniBanner) {
    this.rootView = rootView;
    this.bannerBottomArea = bannerBottomArea;
    this.homeBanner = homeBanner;
    this.courseLayout = courseLayout;
    this.courseSelect = courseSelect;
    this.courseTitle = courseTitle;
    this.menuIndicator = menuIndicator;
    this.menuViewPager = menuViewPager;
    this.miniBanner = miniBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's XML layout params are not resolved against a parent, and the root is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done manually below, so the inflater sees parent only for layout params; a
    // null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.home_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCardViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.banner_bottom_area;
      ConstraintLayout bannerBottomArea = rootView.findViewById(id);
      if (bannerBottomArea == null) {
        break missingId;
      }

      id = R.id.home_banner;
      ImageCycleView homeBanner = rootView.findViewById(id);
      if (homeBanner == null) {
        break missingId;
      }

      // The id is home_card_course while the field is courseLayout; error messages use the id
      // name.
      id = R.id.home_card_course;
      LinearLayout courseLayout = rootView.findViewById(id);
      if (courseLayout == null) {
        break missingId;
      }

      id = R.id.home_card_course_select;
      ImageView courseSelect = rootView.findViewById(id);
      if (courseSelect == null) {
        break missingId;
      }

      id = R.id.home_card_course_title;
      TextView courseTitle = rootView.findViewById(id);
      if (courseTitle == null) {
        break missingId;
      }

      id = R.id.home_card_menu_indicator;
      DotsIndicator menuIndicator = rootView.findViewById(id);
      if (menuIndicator == null) {
        break missingId;
      }

      id = R.id.home_card_menu_view_pager;
      ViewPager menuViewPager = rootView.findViewById(id);
      if (menuViewPager == null) {
        break missingId;
      }

      id = R.id.mini_banner;
      RecyclerView miniBanner = rootView.findViewById(id);
      if (miniBanner == null) {
        break missingId;
      }

      // All eight lookups passed; a root that is not a LinearLayout throws ClassCastException
      // here.
      return new HomeCardViewBinding((LinearLayout) rootView, bannerBottomArea, homeBanner,
          courseLayout, courseSelect, courseTitle, menuIndicator, menuViewPager, miniBanner);
    }
    // Example: with mini_banner absent, the first seven lookups succeed, id ends as
    // R.id.mini_banner and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
