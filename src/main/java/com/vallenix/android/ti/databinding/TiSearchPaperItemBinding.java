/*
 * Binds the views of the ti_search_paper_item layout, a ConstraintLayout root holding one UbbView,
 * into a holder. Both inflate overloads build the layout and pass its root to bind, which finds
 * the title view and either returns the holder or throws naming the missing id.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.ti.R;
import com.vallenix.android.ubb.UbbView;

import androidx.viewbinding.ViewBinding;

public final class TiSearchPaperItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UbbView paperTitleView;

  public TiSearchPaperItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull UbbView paperTitleView) {
    this.rootView = rootView;
    this.paperTitleView = paperTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TiSearchPaperItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TiSearchPaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attaching happens in the addView call below, so bind
    // always gets the layout root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.ti_search_paper_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TiSearchPaperItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the failure message can name it.
    int id;
    missingId: {
      id = R.id.paper_title_view;
      UbbView paperTitleView = rootView.findViewById(id);
      if (paperTitleView == null) {
        break missingId;
      }

      // The cast needs rootView to be a ConstraintLayout; any other root view throws
      // ClassCastException here.
      return new TiSearchPaperItemBinding((ConstraintLayout) rootView, paperTitleView);
    }
    // Reached only via break; getResourceName turns the int id into a package:type/name string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
