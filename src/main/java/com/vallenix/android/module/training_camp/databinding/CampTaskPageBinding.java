/*
 * Binds the twenty-five child views of the camp_task_page layout, plus its ConstraintLayout root,
 * into public final fields, so callers can reach them without their own lookups. Creation goes
 * through inflate, which builds the view tree and then calls bind. bind resolves each id in a
 * fixed order and either builds the holder or throws on the first id it cannot resolve. The fields
 * are set once in the constructor and never reassigned, while the views they point to stay shared
 * with the tree and remain mutable.
 */
package com.vallenix.android.module.training_camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.training_camp.R;
import com.opensource.svgaplayer.SVGAImageView;

import androidx.viewbinding.ViewBinding;

public final class CampTaskPageBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View anchor;

  @NonNull
  public final View backBg;

  /**
   * A ConstraintLayout nested below the root and found by id, so it is a different field from
   * rootView even though both have the same type.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final View contentBg;

  @NonNull
  public final TextView faq;

  @NonNull
  public final Space headAnchor;

  @NonNull
  public final ImageView headIcon;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final TextView incrCountdown;

  @NonNull
  public final TextView incrCountdownLock;

  @NonNull
  public final ImageView incrTaskIcon;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView progress1;

  @NonNull
  public final TextView progress2;

  @NonNull
  public final TextView progress3;

  @NonNull
  public final SVGAImageView shareBling;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleLeft;

  @NonNull
  public final ImageView titleRight;

  public CampTaskPageBinding(@NonNull ConstraintLayout rootView, @NonNull View anchor,
      @NonNull View backBg, @NonNull ConstraintLayout content, @NonNull View contentBg,
      @NonNull TextView faq, @NonNull Space headAnchor, @NonNull ImageView headIcon,
      @NonNull ImageView icon1, @NonNull ImageView icon2, @NonNull ImageView icon3,
      @NonNull TextView incrCountdown, @NonNull TextView incrCountdownLock,
      @NonNull ImageView incrTaskIcon, @NonNull TextView message, @NonNull TextView ok,
      @NonNull TextView progress1, @NonNull TextView progress2, @NonNull TextView progress3,
      @NonNull SVGAImageView shareBling, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull TextView title, @NonNull ImageView titleLeft,
      @NonNull ImageView titleRight) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.backBg = backBg;
    this.content = content;
    this.contentBg = contentBg;
    this.faq = faq;
    this.headAnchor = headAnchor;
    this.headIcon = headIcon;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.incrCountdown = incrCountdown;
    this.incrCountdownLock = incrCountdownLock;
    this.incrTaskIcon = incrTaskIcon;
    this.message = message;
    this.ok = ok;
    this.progress1 = progress1;
    this.progress2 = progress2;
    this.progress3 = progress3;
    this.shareBling = shareBling;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.title = title;
    this.titleLeft = titleLeft;
    this.titleRight = titleRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampTaskPageBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the three-argument overload with a null parent and attachToParent false, so the root
    // is neither attached nor given layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampTaskPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camp_task_page, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it. Adding
    // the view here, rather than through the inflater, keeps the inflated root as the value passed
    // to bind, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampTaskPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id before calling findViewById, so at any break id names exactly the
    // lookup that failed, and lookups after it never run.
    missingId: {
      id = R.id.anchor;
      View anchor = rootView.findViewById(id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.back_bg;
      View backBg = rootView.findViewById(id);
      if (backBg == null) {
        break missingId;
      }

      id = R.id.content;
      // findViewById is generic, so the cast to the declared type happens on assignment; a view
      // with this id but of another class throws ClassCastException rather than the missing-view
      // exception.
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_bg;
      View contentBg = rootView.findViewById(id);
      if (contentBg == null) {
        break missingId;
      }

      id = R.id.faq;
      TextView faq = rootView.findViewById(id);
      if (faq == null) {
        break missingId;
      }

      id = R.id.head_anchor;
      Space headAnchor = rootView.findViewById(id);
      if (headAnchor == null) {
        break missingId;
      }

      id = R.id.head_icon;
      ImageView headIcon = rootView.findViewById(id);
      if (headIcon == null) {
        break missingId;
      }

      id = R.id.icon_1;
      ImageView icon1 = rootView.findViewById(id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon_2;
      ImageView icon2 = rootView.findViewById(id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon_3;
      ImageView icon3 = rootView.findViewById(id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.incr_countdown;
      TextView incrCountdown = rootView.findViewById(id);
      if (incrCountdown == null) {
        break missingId;
      }

      id = R.id.incr_countdown_lock;
      TextView incrCountdownLock = rootView.findViewById(id);
      if (incrCountdownLock == null) {
        break missingId;
      }

      id = R.id.incr_task_icon;
      ImageView incrTaskIcon = rootView.findViewById(id);
      if (incrTaskIcon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.progress_1;
      TextView progress1 = rootView.findViewById(id);
      if (progress1 == null) {
        break missingId;
      }

      id = R.id.progress_2;
      TextView progress2 = rootView.findViewById(id);
      if (progress2 == null) {
        break missingId;
      }

      id = R.id.progress_3;
      TextView progress3 = rootView.findViewById(id);
      if (progress3 == null) {
        break missingId;
      }

      id = R.id.share_bling;
      // The view at share_bling must be an SVGAImageView or a subclass for this assignment to
      // succeed.
      SVGAImageView shareBling = rootView.findViewById(id);
      if (shareBling == null) {
        break missingId;
      }

      id = R.id.text_1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text_2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text_3;
      TextView text3 = rootView.findViewById(id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_left;
      ImageView titleLeft = rootView.findViewById(id);
      if (titleLeft == null) {
        break missingId;
      }

      id = R.id.title_right;
      ImageView titleRight = rootView.findViewById(id);
      if (titleRight == null) {
        break missingId;
      }

      // All twenty-five lookups have succeeded at this point; the root cast still assumes the
      // layout's top element is a ConstraintLayout.
      return new CampTaskPageBinding((ConstraintLayout) rootView, anchor, backBg, content,
          contentBg, faq, headAnchor, headIcon, icon1, icon2, icon3, incrCountdown,
          incrCountdownLock, incrTaskIcon, message, ok, progress1, progress2, progress3, shareBling,
          text1, text2, text3, title, titleLeft, titleRight);
    }
    // Example: if anchor through ok are all found but progress_1 is absent, id is R.id.progress_1
    // and the message ends with that id's package:id/progress_1 name. Later ids such as progress_2
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
