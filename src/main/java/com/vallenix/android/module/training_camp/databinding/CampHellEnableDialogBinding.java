/*
 * Holds typed references to the views of the camp_hell_enable_dialog layout so callers need no
 * lookups of their own. Both inflate overloads create the layout and hand its root to bind. bind
 * finds eleven child views by id, casts the root to NestedScrollView and passes everything to the
 * constructor. A caller with an already inflated view can call bind directly. Every field is final
 * and set once, so a binding keeps the views that existed when bind ran.
 */
package com.vallenix.android.module.training_camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.training_camp.R;

import androidx.viewbinding.ViewBinding;

public final class CampHellEnableDialogBinding implements ViewBinding {

  /**
   * bind casts the view it receives to this type, so the layout's top element must be a
   * NestedScrollView.
   */
  @NonNull
  public final androidx.core.widget.NestedScrollView rootView;

  /**
   * Field names do not match the layout ids: cancelText comes from R.id.cancel, closeIcon from
   * R.id.close, hellDoorLayout from R.id.hell_door, as the lookups in bind show.
   */
  @NonNull
  public final android.widget.TextView cancelText;

  @NonNull
  public final android.widget.ImageView closeIcon;

  @NonNull
  public final android.widget.LinearLayout hellDoorLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout hellDoorContentLayout;

  @NonNull
  public final android.widget.LinearLayout hellEnableLayout;

  @NonNull
  public final android.widget.ImageView hellEnableContentIcon;

  @NonNull
  public final android.widget.TextView learnMoreText;

  @NonNull
  public final android.widget.ImageView logoIcon;

  @NonNull
  public final android.widget.TextView noteText;

  @NonNull
  public final android.widget.TextView openText;

  @NonNull
  public final android.widget.ImageView titleIcon;

  public CampHellEnableDialogBinding(@NonNull androidx.core.widget.NestedScrollView rootView,
      @NonNull android.widget.TextView cancelText, @NonNull android.widget.ImageView closeIcon,
      @NonNull android.widget.LinearLayout hellDoorLayout,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout hellDoorContentLayout,
      @NonNull android.widget.LinearLayout hellEnableLayout,
      @NonNull android.widget.ImageView hellEnableContentIcon,
      @NonNull android.widget.TextView learnMoreText, @NonNull android.widget.ImageView logoIcon,
      @NonNull android.widget.TextView noteText, @NonNull android.widget.TextView openText,
      @NonNull android.widget.ImageView titleIcon) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.closeIcon = closeIcon;
    this.hellDoorLayout = hellDoorLayout;
    this.hellDoorContentLayout = hellDoorContentLayout;
    this.hellEnableLayout = hellEnableLayout;
    this.hellEnableContentIcon = hellEnableContentIcon;
    this.learnMoreText = learnMoreText;
    this.logoIcon = logoIcon;
    this.noteText = noteText;
    this.openText = openText;
    this.titleIcon = titleIcon;
  }

  @Override
  @NonNull
  public androidx.core.widget.NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CampHellEnableDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached until the caller
    // adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampHellEnableDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the root itself is returned, not the parent. A non-null
    // parent still supplies its layout params. Attaching is then done by hand, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.camp_hell_enable_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampHellEnableDialogBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // id is written before each lookup, so after a break it still holds the id that was not found.
    // findViewById searches rootView and its descendants.
    missingId: {
      id = R.id.cancel;
      android.widget.TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.close;
      android.widget.ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.hell_door;
      android.widget.LinearLayout hellDoorLayout = rootView.findViewById(id);
      if (hellDoorLayout == null) {
        break missingId;
      }

      id = R.id.hell_door_content;
      androidx.constraintlayout.widget.ConstraintLayout hellDoorContentLayout = rootView.findViewById(id);
      if (hellDoorContentLayout == null) {
        break missingId;
      }

      id = R.id.hell_enable;
      android.widget.LinearLayout hellEnableLayout = rootView.findViewById(id);
      if (hellEnableLayout == null) {
        break missingId;
      }

      id = R.id.hell_enable_content;
      android.widget.ImageView hellEnableContentIcon = rootView.findViewById(id);
      if (hellEnableContentIcon == null) {
        break missingId;
      }

      id = R.id.learn_more;
      android.widget.TextView learnMoreText = rootView.findViewById(id);
      if (learnMoreText == null) {
        break missingId;
      }

      id = R.id.logo;
      android.widget.ImageView logoIcon = rootView.findViewById(id);
      if (logoIcon == null) {
        break missingId;
      }

      id = R.id.note;
      android.widget.TextView noteText = rootView.findViewById(id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.open;
      android.widget.TextView openText = rootView.findViewById(id);
      if (openText == null) {
        break missingId;
      }

      id = R.id.title;
      android.widget.ImageView titleIcon = rootView.findViewById(id);
      if (titleIcon == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups succeed. A root of another type throws
      // ClassCastException instead of the missing-view error.
      return new CampHellEnableDialogBinding((androidx.core.widget.NestedScrollView) rootView,
          cancelText, closeIcon, hellDoorLayout, hellDoorContentLayout, hellEnableLayout,
          hellEnableContentIcon, learnMoreText, logoIcon, noteText, openText, titleIcon);
    }
    // Reached only through a break. If R.id.close is absent, id holds R.id.close, and
    // getResourceName gives a package-qualified name ending in ':id/close' for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
