/*
 * Holds references to the views of the layout tiku_home_fragment, rooted in a CoordinatorLayout.
 * These cover an app bar, a tab strip with its action images, a ViewPager, four SVGA animation
 * views and a group of ladder and second floor views. The inflate overloads inflate the layout and
 * hand the root to bind. bind looks up twenty-four views by ID in a fixed order, takes the root
 * itself as container, and then builds the binding. The first absent ID ends binding with an
 * exception, so a binding returned by bind has all twenty-six fields set.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.ti.R;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.opensource.svgaplayer.SVGAImageView;

import androidx.viewbinding.ViewBinding;

public final class TikuHomeFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Found under R.id.add, an ID that does not match the field name, so renaming either side means
   * checking the other.
   */
  @NonNull
  public final ImageView addButton;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ImageView exitSecondFloor;

  @NonNull
  public final CoordinatorLayout container;

  /**
   * This TabLayout is the class imported from com.vallenix.android.ui.tablayout, not the Material
   * library one. The view under home_tab_layout must be of that class.
   */
  @NonNull
  public final TabLayout homeTabLayout;

  @NonNull
  public final ConstraintLayout homeTabLayoutContainer;

  @NonNull
  public final LinearLayout homeTabLayoutFuncs;

  /**
   * homeTabLayoutMore and homeTabLayoutSearch are separate views from more and search further
   * down. They come from four distinct IDs, and the binding requires and keeps all four.
   */
  @NonNull
  public final ImageView homeTabLayoutMore;

  @NonNull
  public final ImageView homeTabLayoutSearch;

  @NonNull
  public final ViewPager homeViewPager;

  @NonNull
  public final FrameLayout ladder;

  /**
   * This is one of four SVGAImageView fields from the svgaplayer library. bind only finds these
   * views and starts no animation on them.
   */
  @NonNull
  public final SVGAImageView ladderAnim;

  @NonNull
  public final SVGAImageView ladderAnimBg;

  @NonNull
  public final ImageView ladderBg;

  @NonNull
  public final ConstraintLayout ladderContent;

  @NonNull
  public final TextView ladderHint;

  @NonNull
  public final ImageView ladderImg;

  @NonNull
  public final SVGAImageView ladderLoopAnim;

  @NonNull
  public final SVGAImageView ladderLoopAnimBg;

  @NonNull
  public final ImageView more;

  @NonNull
  public final ImageView search;

  @NonNull
  public final FrameLayout secondFloor;

  @NonNull
  public final ConstraintLayout stickyHeader;

  /**
   * Typed as plain View, so any view class under tab_divider satisfies its lookup and no cast can
   * fail here.
   */
  @NonNull
  public final View tabDivider;

  @NonNull
  public final TextView title;

  /**
   * Assigns fields in the same order as the parameters, without null checks. rootView and
   * container receive the same object when called from bind.
   */
  public TikuHomeFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView addButton,
      @NonNull AppBarLayout appbarLayout, @NonNull ImageView exitSecondFloor,
      @NonNull CoordinatorLayout container, @NonNull TabLayout homeTabLayout,
      @NonNull ConstraintLayout homeTabLayoutContainer, @NonNull LinearLayout homeTabLayoutFuncs,
      @NonNull ImageView homeTabLayoutMore, @NonNull ImageView homeTabLayoutSearch,
      @NonNull ViewPager homeViewPager, @NonNull FrameLayout ladder,
      @NonNull SVGAImageView ladderAnim, @NonNull SVGAImageView ladderAnimBg,
      @NonNull ImageView ladderBg, @NonNull ConstraintLayout ladderContent,
      @NonNull TextView ladderHint, @NonNull ImageView ladderImg,
      @NonNull SVGAImageView ladderLoopAnim, @NonNull SVGAImageView ladderLoopAnimBg,
      @NonNull ImageView more, @NonNull ImageView search, @NonNull FrameLayout secondFloor,
      @NonNull ConstraintLayout stickyHeader, @NonNull View tabDivider, @NonNull TextView title) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.appbarLayout = appbarLayout;
    this.exitSecondFloor = exitSecondFloor;
    this.container = container;
    this.homeTabLayout = homeTabLayout;
    this.homeTabLayoutContainer = homeTabLayoutContainer;
    this.homeTabLayoutFuncs = homeTabLayoutFuncs;
    this.homeTabLayoutMore = homeTabLayoutMore;
    this.homeTabLayoutSearch = homeTabLayoutSearch;
    this.homeViewPager = homeViewPager;
    this.ladder = ladder;
    this.ladderAnim = ladderAnim;
    this.ladderAnimBg = ladderAnimBg;
    this.ladderBg = ladderBg;
    this.ladderContent = ladderContent;
    this.ladderHint = ladderHint;
    this.ladderImg = ladderImg;
    this.ladderLoopAnim = ladderLoopAnim;
    this.ladderLoopAnimBg = ladderLoopAnimBg;
    this.more = more;
    this.search = search;
    this.secondFloor = secondFloor;
    this.stickyHeader = stickyHeader;
    this.tabDivider = tabDivider;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TikuHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that has no parent and no parent-derived layout params, leaving placement to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TikuHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params. Adding to parent happens explicitly,
    // before bind, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tiku_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a root whose tree contains all twenty-four IDs and whose own class is
   * CoordinatorLayout. The cast in the final constructor call cannot fail once the cast for
   * container has passed, because both cast the same object.
   */
  @NonNull
  public static TikuHomeFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.add;
      ImageView addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = rootView.findViewById(id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.exit_second_floor;
      ImageView exitSecondFloor = rootView.findViewById(id);
      if (exitSecondFloor == null) {
        break missingId;
      }

      // The root cast runs only after three lookups. So for a root that is not a CoordinatorLayout
      // and also lacks the add view, the NullPointerException for add is thrown before any
      // ClassCastException.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.home_tab_layout;
      TabLayout homeTabLayout = rootView.findViewById(id);
      if (homeTabLayout == null) {
        break missingId;
      }

      id = R.id.home_tab_layout_container;
      ConstraintLayout homeTabLayoutContainer = rootView.findViewById(id);
      if (homeTabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.home_tab_layout_funcs;
      LinearLayout homeTabLayoutFuncs = rootView.findViewById(id);
      if (homeTabLayoutFuncs == null) {
        break missingId;
      }

      id = R.id.home_tab_layout_more;
      ImageView homeTabLayoutMore = rootView.findViewById(id);
      if (homeTabLayoutMore == null) {
        break missingId;
      }

      id = R.id.home_tab_layout_search;
      ImageView homeTabLayoutSearch = rootView.findViewById(id);
      if (homeTabLayoutSearch == null) {
        break missingId;
      }

      id = R.id.home_view_pager;
      ViewPager homeViewPager = rootView.findViewById(id);
      if (homeViewPager == null) {
        break missingId;
      }

      id = R.id.ladder;
      FrameLayout ladder = rootView.findViewById(id);
      if (ladder == null) {
        break missingId;
      }

      id = R.id.ladder_anim;
      SVGAImageView ladderAnim = rootView.findViewById(id);
      if (ladderAnim == null) {
        break missingId;
      }

      id = R.id.ladder_anim_bg;
      SVGAImageView ladderAnimBg = rootView.findViewById(id);
      if (ladderAnimBg == null) {
        break missingId;
      }

      id = R.id.ladder_bg;
      ImageView ladderBg = rootView.findViewById(id);
      if (ladderBg == null) {
        break missingId;
      }

      id = R.id.ladder_content;
      ConstraintLayout ladderContent = rootView.findViewById(id);
      if (ladderContent == null) {
        break missingId;
      }

      id = R.id.ladder_hint;
      TextView ladderHint = rootView.findViewById(id);
      if (ladderHint == null) {
        break missingId;
      }

      id = R.id.ladder_img;
      ImageView ladderImg = rootView.findViewById(id);
      if (ladderImg == null) {
        break missingId;
      }

      id = R.id.ladder_loop_anim;
      SVGAImageView ladderLoopAnim = rootView.findViewById(id);
      if (ladderLoopAnim == null) {
        break missingId;
      }

      id = R.id.ladder_loop_anim_bg;
      SVGAImageView ladderLoopAnimBg = rootView.findViewById(id);
      if (ladderLoopAnimBg == null) {
        break missingId;
      }

      // Looked up after home_tab_layout_more. If the layout has only one of the two IDs, bind
      // still fails, since both are required.
      id = R.id.more;
      ImageView more = rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.second_floor;
      FrameLayout secondFloor = rootView.findViewById(id);
      if (secondFloor == null) {
        break missingId;
      }

      id = R.id.sticky_header;
      ConstraintLayout stickyHeader = rootView.findViewById(id);
      if (stickyHeader == null) {
        break missingId;
      }

      id = R.id.tab_divider;
      View tabDivider = rootView.findViewById(id);
      if (tabDivider == null) {
        break missingId;
      }

      // This is the last lookup. If only title is absent, every earlier view was found but is
      // still discarded, because no binding is returned before the exception.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Runs only after all twenty-four lookups and the container cast have succeeded. Argument
      // positions must line up with the constructor's twenty-six parameters.
      return new TikuHomeFragmentBinding((CoordinatorLayout) rootView, addButton, appbarLayout,
          exitSecondFloor, container, homeTabLayout, homeTabLayoutContainer, homeTabLayoutFuncs,
          homeTabLayoutMore, homeTabLayoutSearch, homeViewPager, ladder, ladderAnim, ladderAnimBg,
          ladderBg, ladderContent, ladderHint, ladderImg, ladderLoopAnim, ladderLoopAnimBg, more,
          search, secondFloor, stickyHeader, tabDivider, title);
    }
    // Resolves the failing numeric ID to its resource name only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
