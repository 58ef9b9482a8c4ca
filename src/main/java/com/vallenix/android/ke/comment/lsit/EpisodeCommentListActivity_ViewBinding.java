/*
 * Binds the activity's three view fields by looking up fixed resource IDs in the given root view,
 * and clears them on unbind. Each lookup throws, naming the field, if its view is missing, and
 * titleBar must also be a TitleBar. After the first unbind, target is null, so any later unbind
 * returns at once.
 */
package com.vallenix.android.ke.comment.lsit;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.ke.R;

import butterknife.internal.Utils;

public class EpisodeCommentListActivity_ViewBinding implements Unbinder {
    public EpisodeCommentListActivity target;

    @UiThread
    public EpisodeCommentListActivity_ViewBinding(EpisodeCommentListActivity episodeCommentListActivity, View view) {
        this.target = episodeCommentListActivity;
        episodeCommentListActivity.titleBar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        episodeCommentListActivity.commentInput = Utils.findRequiredView(view, R.id.comment_input, "field 'commentInput'");
        episodeCommentListActivity.listContainer = Utils.findRequiredView(view, R.id.pull_refresh_container, "field 'listContainer'");
    }

    @Override
    public void unbind() {
        EpisodeCommentListActivity episodeCommentListActivity = this.target;
        if (episodeCommentListActivity == null) {
            return;
        }
        this.target = null;
        episodeCommentListActivity.titleBar = null;
        episodeCommentListActivity.commentInput = null;
        episodeCommentListActivity.listContainer = null;
    }
}
