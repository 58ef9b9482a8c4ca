/*
 * Binds layout home_menus_view, which holds four card containers and four flag views, each flag
 * paired with a Space view, to final fields. inflate builds the layout and passes its root to
 * bind. bind resolves twelve ids in a fixed order and stops at the first one missing. The numbered
 * fields line up by suffix: card 0 with flag 0 and anchor 0, and so on through 3. No state exists
 * beyond these references.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

public final class HomeMenusViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * The card fields are ConstraintLayouts found by id inside the root. They are distinct from root
   * itself.
   */
  @NonNull
  public final ConstraintLayout cardMenu0;

  @NonNull
  public final ConstraintLayout cardMenu1;

  @NonNull
  public final ConstraintLayout cardMenu2;

  @NonNull
  public final ConstraintLayout cardMenu3;

  /**
   * Each TextView flag has a matching Space with the same number. Space is an invisible view that
   * draws nothing.
   */
  @NonNull
  public final TextView menuFlag0;

  @NonNull
  public final Space menuFlag0Anchor;

  @NonNull
  public final TextView menuFlag1;

  @NonNull
  public final Space menuFlag1Anchor;

  @NonNull
  public final TextView menuFlag2;

  @NonNull
  public final Space menuFlag2Anchor;

  @NonNull
  public final TextView menuFlag3;

  @NonNull
  public final Space menuFlag3Anchor;

  /**
   * Argument order is cards 0 to 3, then flag and anchor pairs 0 to 3. bind passes them in exactly
   * this order, so reordering parameters means updating that call too.
   */
  public HomeMenusViewBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout cardMenu0, @NonNull ConstraintLayout cardMenu1,
      @NonNull ConstraintLayout cardMenu2, @NonNull ConstraintLayout cardMenu3,
      @NonNull TextView menuFlag0, @NonNull Space menuFlag0Anchor, @NonNull TextView menuFlag1,
      @NonNull Space menuFlag1Anchor, @NonNull TextView menuFlag2, @NonNull Space menuFlag2Anchor,
      @NonNull TextView menuFlag3, @NonNull Space menuFlag3Anchor) {
    this.root = root;
    this.cardMenu0 = cardMenu0;
    this.cardMenu1 = cardMenu1;
    this.cardMenu2 = cardMenu2;
    this.cardMenu3 = cardMenu3;
    this.menuFlag0 = menuFlag0;
    this.menuFlag0Anchor = menuFlag0Anchor;
    this.menuFlag1 = menuFlag1;
    this.menuFlag1Anchor = menuFlag1Anchor;
    this.menuFlag2 = menuFlag2;
    this.menuFlag2Anchor = menuFlag2Anchor;
    this.menuFlag3 = menuFlag3;
    this.menuFlag3Anchor = menuFlag3Anchor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeMenusViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent. The caller owns placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMenusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root, not the parent, is returned for binding.
    View root = inflater.inflate(R.layout.home_menus_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMenusViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported when several are missing. All four cards are
    // checked first, then each flag followed by its anchor.
    missingId: {
      id = R.id.home_card_menu_0;
      ConstraintLayout cardMenu0 = rootView.findViewById(id);
      if (cardMenu0 == null) {
        break missingId;
      }

      id = R.id.home_card_menu_1;
      ConstraintLayout cardMenu1 = rootView.findViewById(id);
      if (cardMenu1 == null) {
        break missingId;
      }

      id = R.id.home_card_menu_2;
      ConstraintLayout cardMenu2 = rootView.findViewById(id);
      if (cardMenu2 == null) {
        break missingId;
      }

      id = R.id.home_card_menu_3;
      ConstraintLayout cardMenu3 = rootView.findViewById(id);
      if (cardMenu3 == null) {
        break missingId;
      }

      // From here the checks alternate between flag and anchor. If both menu flag 0 and its anchor
      // are absent, only home_menu_flag_0 is reported.
      id = R.id.home_menu_flag_0;
      TextView menuFlag0 = rootView.findViewById(id);
      if (menuFlag0 == null) {
        break missingId;
      }

      id = R.id.home_menu_flag_0_anchor;
      Space menuFlag0Anchor = rootView.findViewById(id);
      if (menuFlag0Anchor == null) {
        break missingId;
      }

      id = R.id.home_menu_flag_1;
      TextView menuFlag1 = rootView.findViewById(id);
      if (menuFlag1 == null) {
        break missingId;
      }

      id = R.id.home_menu_flag_1_anchor;
      Space menuFlag1Anchor = rootView.findViewById(id);
      if (menuFlag1Anchor == null) {
        break missingId;
      }

      id = R.id.home_menu_flag_2;
      TextView menuFlag2 = rootView.findViewById(id);
      if (menuFlag2 == null) {
        break missingId;
      }

      id = R.id.home_menu_flag_2_anchor;
      Space menuFlag2Anchor = rootView.findViewById(id);
      if (menuFlag2Anchor == null) {
        break missingId;
      }

      id = R.id.home_menu_flag_3;
      TextView menuFlag3 = rootView.findViewById(id);
      if (menuFlag3 == null) {
        break missingId;
      }

      id = R.id.home_menu_flag_3_anchor;
      Space menuFlag3Anchor = rootView.findViewById(id);
      if (menuFlag3Anchor == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new HomeMenusViewBinding((ConstraintLayout) rootView, cardMenu0, cardMenu1, cardMenu2,
          cardMenu3, menuFlag0, menuFlag0Anchor, menuFlag1, menuFlag1Anchor, menuFlag2,
          menuFlag2Anchor, menuFlag3, menuFlag3Anchor);
    }
    // Turns the id left over from the failed step into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
