/*
 * Looks up the six row views of UserFollowsViewHolder by id under the row's root and stores them
 * in the holder's package-visible fields; unbind sets them back to null. ButterKnife.bind in the
 * holder's constructor creates this object, so every id here must exist in the inflated row
 * layout, or findRequiredViewAsType throws naming the field.
 */
package com.vallenix.android.moment.homepage.follow;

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

public class UserFollowsViewHolder_ViewBinding implements Unbinder {
    private UserFollowsViewHolder target;

    @UiThread
    public UserFollowsViewHolder_ViewBinding(UserFollowsViewHolder target, View source) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.vipIcon = Utils.findRequiredViewAsType(source, R.id.vip_icon, "field 'vipIcon'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.postCount = Utils.findRequiredViewAsType(source, R.id.post_count, "field 'postCount'", TextView.class);
        // The type check covers the custom FollowButton class, so the layout must use that view at
        // this id.
        target.followButton = Utils.findRequiredViewAsType(source, R.id.follow_button, "field 'followButton'", FollowButton.class);
        target.authListView = Utils.findRequiredViewAsType(source, R.id.auth_list_view, "field 'authListView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UserFollowsViewHolder target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.vipIcon = null;
        target.name = null;
        target.postCount = null;
        target.followButton = null;
        target.authListView = null;
    }
}
