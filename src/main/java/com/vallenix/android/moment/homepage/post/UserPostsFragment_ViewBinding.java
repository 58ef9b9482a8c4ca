/*
 * Links the two view fields of UserPostsFragment to views looked up by id under the given root,
 * and sets them back to null on unbind. findRequiredViewAsType throws when a view is missing or
 * has another type, naming the field in its message.
 */
package com.vallenix.android.moment.homepage.post;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import in.srain.cube.views.ptr.PtrFrameLayout;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class UserPostsFragment_ViewBinding implements Unbinder {
    private UserPostsFragment target;

    @UiThread
    public UserPostsFragment_ViewBinding(UserPostsFragment target, View source) {
        this.target = target;

        target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_container, "field 'ptrFrameLayout'", PtrFrameLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UserPostsFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ptrFrameLayout = null;
        target.recyclerView = null;
    }
}
