/*
 * Wraps the favorite-list header layout. inflate creates the view tree, and bind looks up the
 * batch-download and episode-count text views by id. The resulting object holds those two views
 * together with the root ConstraintLayout. Lookups run in a fixed order, and the first id not
 * found is reported by its resource name in a NullPointerException.
 */
package com.vallenix.android.ke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vallenix.android.ke.R;

public final class KeFavoriteListHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView batchDownload;

  @NonNull
  public final TextView episodeCount;

  public KeFavoriteListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView batchDownload, @NonNull TextView episodeCount) {
    this.rootView = rootView;
    this.batchDownload = batchDownload;
    this.episodeCount = episodeCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeFavoriteListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeFavoriteListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so bind sees the layout's own root. When attachToParent
    // is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.ke_favorite_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeFavoriteListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the id that was not found, so
    // the error names exactly that view.
    missingId: {
      id = R.id.batch_download;
      TextView batchDownload = rootView.findViewById(id);
      if (batchDownload == null) {
        break missingId;
      }

      id = R.id.episode_count;
      TextView episodeCount = rootView.findViewById(id);
      if (episodeCount == null) {
        break missingId;
      }

      return new KeFavoriteListHeaderBinding((ConstraintLayout) rootView, batchDownload,
          episodeCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
