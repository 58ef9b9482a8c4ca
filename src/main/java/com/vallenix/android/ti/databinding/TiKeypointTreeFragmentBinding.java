/*
 * Gives typed references to the views of the ti_keypoint_tree_fragment layout, whose root must be
 * a ConstraintLayout. inflate creates the tree and hands its root to bind. bind resolves twenty
 * child views by id, one after another, and records each id before its lookup. If any lookup
 * returns null, bind leaves the block and throws, naming that view's resource. The root is also
 * exposed as rootContainer, so two fields refer to the one view.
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

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

public final class TiKeypointTreeFragmentBinding implements ViewBinding {
  /**
   * The view passed to bind; the same object is stored again in rootContainer.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionContainer;

  @NonNull
  public final ImageView confirmExportBtn;

  /**
   * Not looked up by id; bind fills it by casting the root, so it is always identical to rootView.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * Held as a plain View, so no cast is applied when it is looked up.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final LinearLayout errorOrderContainer;

  @NonNull
  public final TextView memberLearnMember;

  @NonNull
  public final TextView memberSelectTip;

  @NonNull
  public final ImageView memberTipIcon;

  @NonNull
  public final ConstraintLayout noMemberHintView;

  @NonNull
  public final TextView order;

  @NonNull
  public final TextView recentWeekBtn;

  @NonNull
  public final LinearLayout recentWeekErrorContainer;

  @NonNull
  public final ImageView selectAllBtn;

  @NonNull
  public final TextView selectAllText;

  @NonNull
  public final LinearLayout selectContainer;

  @NonNull
  public final TextView selectTip;

  @NonNull
  public final ImageView selectTipIcon;

  /**
   * Also a plain View, taken from findViewById without a cast.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final TextView sizeLimitTip;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RecyclerView treeView;

  /**
   * Stores its arguments without checks; only bind guarantees that none of them is null.
   */
  public TiKeypointTreeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionContainer, @NonNull ImageView confirmExportBtn,
      @NonNull ConstraintLayout rootContainer, @NonNull View dividerLine,
      @NonNull LinearLayout errorOrderContainer, @NonNull TextView memberLearnMember,
      @NonNull TextView memberSelectTip, @NonNull ImageView memberTipIcon,
      @NonNull ConstraintLayout noMemberHintView, @NonNull TextView order,
      @NonNull TextView recentWeekBtn, @NonNull LinearLayout recentWeekErrorContainer,
      @NonNull ImageView selectAllBtn, @NonNull TextView selectAllText,
      @NonNull LinearLayout selectContainer, @NonNull TextView selectTip,
      @NonNull ImageView selectTipIcon, @NonNull View shadow, @NonNull TextView sizeLimitTip,
      @NonNull TitleBar titleBar, @NonNull RecyclerView treeView) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.confirmExportBtn = confirmExportBtn;
    this.rootContainer = rootContainer;
    this.dividerLine = dividerLine;
    this.errorOrderContainer = errorOrderContainer;
    this.memberLearnMember = memberLearnMember;
    this.memberSelectTip = memberSelectTip;
    this.memberTipIcon = memberTipIcon;
    this.noMemberHintView = noMemberHintView;
    this.order = order;
    this.recentWeekBtn = recentWeekBtn;
    this.recentWeekErrorContainer = recentWeekErrorContainer;
    this.selectAllBtn = selectAllBtn;
    this.selectAllText = selectAllText;
    this.selectContainer = selectContainer;
    this.selectTip = selectTip;
    this.selectTipIcon = selectTipIcon;
    this.shadow = shadow;
    this.sizeLimitTip = sizeLimitTip;
    this.titleBar = titleBar;
    this.treeView = treeView;
  }

  /**
   * Returns the same object as rootContainer.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TiKeypointTreeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TiKeypointTreeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that root stays the inflated view rather than the parent; a parent, when
    // given, still shapes the layout parameters.
    View root = inflater.inflate(R.layout.ti_keypoint_tree_fragment, parent, false);
    // A null parent together with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TiKeypointTreeFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order fixes which id is reported: if both action_container and tree_view are
      // absent, action_container is named, because it is checked first.
      id = R.id.action_container;
      ConstraintLayout actionContainer = (ConstraintLayout) rootView.findViewById(id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.confirm_export_btn;
      ImageView confirmExportBtn = (ImageView) rootView.findViewById(id);
      if (confirmExportBtn == null) {
        break missingId;
      }

      // A cast, not a lookup, so id is not changed; a root of another type fails here with
      // ClassCastException rather than the missing-view exception.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      // Assigning id again here means a failed check below reports divider_line and not the
      // previous confirm_export_btn.
      id = R.id.divider_line;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.error_order_container;
      LinearLayout errorOrderContainer = (LinearLayout) rootView.findViewById(id);
      if (errorOrderContainer == null) {
        break missingId;
      }

      id = R.id.member_learn_member;
      TextView memberLearnMember = (TextView) rootView.findViewById(id);
      if (memberLearnMember == null) {
        break missingId;
      }

      id = R.id.member_select_tip;
      TextView memberSelectTip = (TextView) rootView.findViewById(id);
      if (memberSelectTip == null) {
        break missingId;
      }

      id = R.id.member_tip_icon;
      ImageView memberTipIcon = (ImageView) rootView.findViewById(id);
      if (memberTipIcon == null) {
        break missingId;
      }

      id = R.id.no_member_hint_view;
      ConstraintLayout noMemberHintView = (ConstraintLayout) rootView.findViewById(id);
      if (noMemberHintView == null) {
        break missingId;
      }

      id = R.id.order;
      TextView order = (TextView) rootView.findViewById(id);
      if (order == null) {
        break missingId;
      }

      id = R.id.recent_week_btn;
      TextView recentWeekBtn = (TextView) rootView.findViewById(id);
      if (recentWeekBtn == null) {
        break missingId;
      }

      id = R.id.recent_week_error_container;
      LinearLayout recentWeekErrorContainer = (LinearLayout) rootView.findViewById(id);
      if (recentWeekErrorContainer == null) {
        break missingId;
      }

      id = R.id.select_all_btn;
      ImageView selectAllBtn = (ImageView) rootView.findViewById(id);
      if (selectAllBtn == null) {
        break missingId;
      }

      id = R.id.select_all_text;
      TextView selectAllText = (TextView) rootView.findViewById(id);
      if (selectAllText == null) {
        break missingId;
      }

      // The resource id is spelled select_contianer while the field is selectContainer, so a
      // search for one name will not find the other.
      id = R.id.select_contianer;
      LinearLayout selectContainer = (LinearLayout) rootView.findViewById(id);
      if (selectContainer == null) {
        break missingId;
      }

      id = R.id.select_tip;
      TextView selectTip = (TextView) rootView.findViewById(id);
      if (selectTip == null) {
        break missingId;
      }

      id = R.id.select_tip_icon;
      ImageView selectTipIcon = (ImageView) rootView.findViewById(id);
      if (selectTipIcon == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.size_limit_tip;
      TextView sizeLimitTip = (TextView) rootView.findViewById(id);
      if (sizeLimitTip == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = (TitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The final check; the binding is built only after it passes.
      id = R.id.tree_view;
      RecyclerView treeView = (RecyclerView) rootView.findViewById(id);
      if (treeView == null) {
        break missingId;
      }

      // rootContainer fills both the rootView and rootContainer parameters, so the two fields are
      // the same view.
      return new TiKeypointTreeFragmentBinding(rootContainer, actionContainer, confirmExportBtn,
          rootContainer, dividerLine, errorOrderContainer, memberLearnMember, memberSelectTip,
          memberTipIcon, noMemberHintView, order, recentWeekBtn, recentWeekErrorContainer,
          selectAllBtn, selectAllText, selectContainer, selectTip, selectTipIcon, shadow,
          sizeLimitTip, titleBar, treeView);
    }
    // id still holds the last value assigned before the break, which is the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
