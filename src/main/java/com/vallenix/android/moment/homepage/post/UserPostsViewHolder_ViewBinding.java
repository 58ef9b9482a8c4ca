/*
 * Links the four date, count and action views of UserPostsViewHolder to views looked up by id
 * under the row's root, and sets them back to null on unbind. Each lookup throws when its id is
 * missing, naming the field.
 */
package com.vallenix.android.moment.homepage.post;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class UserPostsViewHolder_ViewBinding implements Unbinder {
    private UserPostsViewHolder target;

    @UiThread
    public UserPostsViewHolder_ViewBinding(UserPostsViewHolder target, View source) {
        this.target = target;

        target.dayOfMonth = Utils.findRequiredViewAsType(source, R.id.day_of_month, "field 'dayOfMonth'", TextView.class);
        target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", TextView.class);
        // The actions field is a plain View, so it is looked up without a type check.
        target.actions = Utils.findRequiredView(source, R.id.actions, "field 'actions'");
        target.viewCount = Utils.findRequiredViewAsType(source, R.id.view_count, "field 'viewCount'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UserPostsViewHolder target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dayOfMonth = null;
        target.month = null;
        target.actions = null;
        target.viewCount = null;
    }
}
