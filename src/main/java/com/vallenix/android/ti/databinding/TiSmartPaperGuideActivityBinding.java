/*
 * Gives typed access to the six views of the ti_smart_paper_guide_activity layout: the
 * LinearLayout root, a LinearLayout under download_paper_btn, an image, title and description
 * texts, and a RoundCornerButton under text_next. inflate creates the layout, adds it to a parent
 * if asked, and passes its root to bind. bind resolves the five children in order and throws on
 * the first one that is absent.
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

import com.vallenix.android.ti.R;
import com.vallenix.android.ui.RoundCornerButton;

import androidx.viewbinding.ViewBinding;

public final class TiSmartPaperGuideActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout downloadPaperBtn;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView textDesc;

  /**
   * The view under text_next must be a RoundCornerButton. bind casts the generic findViewById
   * result on assignment, so a view of another class there throws ClassCastException before the
   * null check.
   */
  @NonNull
  public final RoundCornerButton textNext;

  @NonNull
  public final TextView textTitle;

  public TiSmartPaperGuideActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout downloadPaperBtn, @NonNull ImageView image,
      @NonNull TextView textDesc, @NonNull RoundCornerButton textNext,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.downloadPaperBtn = downloadPaperBtn;
    this.image = image;
    this.textDesc = textDesc;
    this.textNext = textNext;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TiSmartPaperGuideActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TiSmartPaperGuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The addView call below does the attaching, not the inflater, so bind always gets the layout
    // root; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.ti_smart_paper_guide_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TiSmartPaperGuideActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the failure message can name it.
    int id;
    missingId: {
      id = R.id.download_paper_btn;
      LinearLayout downloadPaperBtn = rootView.findViewById(id);
      if (downloadPaperBtn == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text_desc;
      TextView textDesc = rootView.findViewById(id);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.text_next;
      RoundCornerButton textNext = rootView.findViewById(id);
      if (textNext == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      return new TiSmartPaperGuideActivityBinding((LinearLayout) rootView, downloadPaperBtn, image,
          textDesc, textNext, textTitle);
    }
    // For example, if image is found but text_desc is not, the message names text_desc and the
    // later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
