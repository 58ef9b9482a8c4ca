/*
 * Connects an EpisodeViewHolder to the views of its item layout and later disconnects it. The
 * constructor finds each required view under source by id, checks its type and writes it into the
 * holder's public field. unbind clears the same fields. A binder can unbind only once: the stored
 * target is dropped on the first call, so a second call throws.
 */
package com.vallenix.android.ke.favorite.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.ke.R;
import com.vallenix.android.ui.RatingBar;
import com.opensource.svgaplayer.SVGAImageView;

import butterknife.internal.Utils;

public class EpisodeListAdapter$EpisodeViewHolder_ViewBinding implements Unbinder {
  private EpisodeListAdapter.EpisodeViewHolder target;

  @UiThread
  public EpisodeListAdapter$EpisodeViewHolder_ViewBinding(EpisodeListAdapter.EpisodeViewHolder target,
                                                    View source) {
    this.target = target;
    // Each lookup fails with the quoted field name when the id is absent or the view has another
    // class. A layout change therefore shows up at bind time rather than as a later null field.
    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.episode_teacher_avatar, "field 'avatarImageView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.episode_title, "field 'titleView'", TextView.class);
    target.scoreBar = Utils.findRequiredViewAsType(source, R.id.episode_score_bar, "field 'scoreBar'", RatingBar.class);
    target.scoreTextView = Utils.findRequiredViewAsType(source, R.id.episode_score_text, "field 'scoreTextView'", TextView.class);
    target.teacherNameView = Utils.findRequiredViewAsType(source, R.id.episode_teacher_name, "field 'teacherNameView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.episode_time, "field 'timeView'", TextView.class);
    target.progressArea = Utils.findRequiredViewAsType(source, R.id.episode_item_progress_area, "field 'progressArea'", ViewGroup.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusView'", TextView.class);
    target.statusLiveIconView = Utils.findRequiredViewAsType(source, R.id.status_live_icon, "field 'statusLiveIconView'", SVGAImageView.class);
    target.watchProgressView = Utils.findRequiredViewAsType(source, R.id.watch_progress, "field 'watchProgressView'", TextView.class);
    target.commentNumView = Utils.findRequiredViewAsType(source, R.id.episode_comment_tab_desc, "field 'commentNumView'", TextView.class);
    target.materialStatusView = Utils.findRequiredViewAsType(source, R.id.episode_material_tab_desc, "field 'materialStatusView'", TextView.class);
    target.selectIcon = Utils.findRequiredViewAsType(source, R.id.select_icon, "field 'selectIcon'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // Reading and then clearing the stored target before anything else makes any repeat call hit
    // the IllegalStateException.
    EpisodeListAdapter.EpisodeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the holder's references to the inflated views. Any click listener
    // that reads them after unbind finds null.
    target.avatarImageView = null;
    target.titleView = null;
    target.scoreBar = null;
    target.scoreTextView = null;
    target.teacherNameView = null;
    target.timeView = null;
    target.progressArea = null;
    target.statusView = null;
    target.statusLiveIconView = null;
    target.watchProgressView = null;
    target.commentNumView = null;
    target.materialStatusView = null;
    target.selectIcon = null;
  }

}
