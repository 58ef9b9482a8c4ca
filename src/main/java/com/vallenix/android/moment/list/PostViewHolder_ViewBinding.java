/*
 * Fills each view field of a PostViewHolder by looking up its id in the source view, and clears
 * the fields again on unbind. Utils.findRequiredView and findRequiredViewAsType throw when an id
 * is missing from the layout; the typed form also throws when the view is not of the given class.
 * A layout that lacks any of these nine ids therefore fails here, at construction, rather than on
 * first use.
 */
package com.vallenix.android.moment.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.moment.article.view.FollowButton;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class PostViewHolder_ViewBinding implements Unbinder {
    private PostViewHolder target;

    @UiThread
    public PostViewHolder_ViewBinding(PostViewHolder target, View source) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.vipIcon = Utils.findRequiredViewAsType(source, R.id.vip_icon, "field 'vipIcon'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        // actions, postCountGroup and divider are looked up without a type because their fields
        // are plain View.
        target.actions = Utils.findRequiredView(source, R.id.actions, "field 'actions'");
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.postCountGroup = Utils.findRequiredView(source, R.id.post_count_group, "field 'postCountGroup'");
        target.followButton = Utils.findRequiredViewAsType(source, R.id.follow_button, "field 'followButton'", FollowButton.class);
        target.authListView = Utils.findRequiredViewAsType(source, R.id.auth_list_view, "field 'authListView'", RecyclerView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is nulled before the views are cleared, so
        // a second unbind throws instead of touching the holder again.
        PostViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.avatar = null;
        target.vipIcon = null;
        target.name = null;
        target.actions = null;
        target.time = null;
        target.postCountGroup = null;
        target.followButton = null;
        target.authListView = null;
        target.divider = null;
    }
}
