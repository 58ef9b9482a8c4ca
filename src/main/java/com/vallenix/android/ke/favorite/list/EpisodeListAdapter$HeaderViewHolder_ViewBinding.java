/*
 * Connects a HeaderViewHolder to the episode-count and batch-download text views of its header
 * layout, each found by id and checked to be a TextView. unbind clears both references. Unbinding
 * works once; a second call throws IllegalStateException because the stored target is already
 * null.
 */
package com.vallenix.android.ke.favorite.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.ke.R;

import butterknife.internal.Utils;

public class EpisodeListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private EpisodeListAdapter.HeaderViewHolder target;

  @UiThread
  public EpisodeListAdapter$HeaderViewHolder_ViewBinding(EpisodeListAdapter.HeaderViewHolder target,
                                                        View source) {
    this.target = target;

    // Lookup order only affects which absent view is reported first.
    target.episodeCount = Utils.findRequiredViewAsType(source, R.id.episode_count, "field 'episodeCount'", TextView.class);
    target.batchDownload = Utils.findRequiredViewAsType(source, R.id.batch_download, "field 'batchDownload'", TextView.class);
  }

  @Override
  public void unbind() {
    EpisodeListAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.episodeCount = null;
    target.batchDownload = null;
  }

}
