/*
 * Binds the six views of a forwarding group row into the view holder's fields by resource id, and
 * clears them again. Every lookup is required and throws if the id is missing. The divider and the
 * header are looked up as plain views, so they are not checked against a class. unbind must run at
 * most once after the constructor.
 */
package com.vallenix.android.im.forward;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class ForwardGroupViewHolder_ViewBinding implements Unbinder {
    private ForwardGroupViewHolder target;

    public ForwardGroupViewHolder_ViewBinding(ForwardGroupViewHolder target, View source) {
        this.target = target;

        target.checkView = Utils.findRequiredViewAsType(source, R.id.check, "field 'checkView'", ImageView.class);
        target.expandArrow = Utils.findRequiredViewAsType(source, R.id.expand_arrow, "field 'expandArrow'", ImageView.class);
        target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
        // findRequiredView checks only that the view exists, not its type.
        target.divideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
        target.groupTitle = Utils.findRequiredView(source, R.id.group_title, "field 'groupTitle'");
        target.friendListView = Utils.findRequiredViewAsType(source, R.id.friend_list, "field 'friendListView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ForwardGroupViewHolder target = this.target;
        // The target is cleared first, so calling unbind twice throws instead of silently clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkView = null;
        target.expandArrow = null;
        target.groupName = null;
        target.divideLine = null;
        target.groupTitle = null;
        target.friendListView = null;
    }
}
