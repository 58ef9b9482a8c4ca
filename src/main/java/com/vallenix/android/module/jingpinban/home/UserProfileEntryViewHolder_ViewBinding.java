/*
 * Binding class that fills the holder's three view fields from the inflated row and clears them on
 * unbind.
 */
package com.vallenix.android.module.jingpinban.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;

import butterknife.internal.Utils;

public class UserProfileEntryViewHolder_ViewBinding implements Unbinder {

    private UserProfileEntryViewHolder target;

    public UserProfileEntryViewHolder_ViewBinding(UserProfileEntryViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is of another type, naming
        // the field in the message.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
        target.detailEntry = Utils.findRequiredViewAsType(source, R.id.detail_entry, "field 'detailEntry'", ImageView.class);
    }

    @Override
    public void unbind() {
        // A repeat unbind returns here because target was already cleared.
        if (target == null) {
            return;
        }
        target.title = null;
        target.subtitle = null;
        target.detailEntry = null;
        target = null;
    }
}
