/*
 * Gives typed references to the views of the second_floor_browser_activity layout. Both inflate
 * overloads build the view tree and pass its root to bind, which finds the back button, the two
 * frame containers and the web view by id. A binding is created only when all four are found.
 * Otherwise bind throws and names the first id it could not find.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.ti.R;
import com.vallenix.android.webview.FbWebView;

import androidx.viewbinding.ViewBinding;

public final class SecondFloorBrowserActivityBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to FrameLayout; getRoot returns this same object.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final FrameLayout fullScreenView;

  @NonNull
  public final FbWebView webView;

  public SecondFloorBrowserActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backButton, @NonNull FrameLayout content,
      @NonNull FrameLayout fullScreenView, @NonNull FbWebView webView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.content = content;
    this.fullScreenView = fullScreenView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondFloorBrowserActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondFloorBrowserActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and the view is added by hand below, so root stays the inflated view
    // rather than the parent; a non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.second_floor_browser_activity, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondFloorBrowserActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it naming the view that was not found:
      // with back and content present but full_screen_view absent, the message ends in a name like
      // package:id/full_screen_view.
      id = R.id.back;
      ImageView backButton = (ImageView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = (FrameLayout) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.full_screen_view;
      FrameLayout fullScreenView = (FrameLayout) rootView.findViewById(id);
      if (fullScreenView == null) {
        break missingId;
      }

      id = R.id.web_view;
      FbWebView webView = (FbWebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new SecondFloorBrowserActivityBinding((FrameLayout) rootView, backButton, content,
          fullScreenView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
