package com.vallenix.android.module.training_camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.module.training_camp.R;

/** The views of camp_rank_fragment: the title bar over the rank page. */
public final class CampRankFragmentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final WebView webView;

  public CampRankFragmentBinding(@NonNull View rootView, @NonNull TitleBar titleBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CampRankFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.camp_rank_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampRankFragmentBinding bind(@NonNull View rootView) {
    int id = R.id.title_bar;
    TitleBar titleBar = rootView.findViewById(id);
    if (titleBar != null) {
      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView != null) {
        return new CampRankFragmentBinding(rootView, titleBar, webView);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
