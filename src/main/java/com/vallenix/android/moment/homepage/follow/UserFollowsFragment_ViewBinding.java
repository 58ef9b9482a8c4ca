/*
 * Links the three view fields of UserFollowsFragment to views looked up by id under the given
 * root, and sets them back to null on unbind. findRequiredViewAsType throws when a view is missing
 * or has another type, naming the field in its message.
 */
package com.vallenix.android.moment.homepage.follow;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import in.srain.cube.views.ptr.PtrFrameLayout;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class UserFollowsFragment_ViewBinding implements Unbinder {
    private UserFollowsFragment target;

    @UiThread
    public UserFollowsFragment_ViewBinding(UserFollowsFragment target, View source) {
        this.target = target;

        target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_container, "field 'ptrFrameLayout'", PtrFrameLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
        target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcher'", RadioGroup.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UserFollowsFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ptrFrameLayout = null;
        target.recyclerView = null;
        target.switcher = null;
    }
}
