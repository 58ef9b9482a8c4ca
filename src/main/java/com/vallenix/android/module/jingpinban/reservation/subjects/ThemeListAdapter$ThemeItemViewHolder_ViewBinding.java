/*
 * Binds and releases the two TextViews of a ThemeListAdapter row holder. The constructor looks up
 * content and type in the row view by id and stores them on the holder, and unbind clears them
 * again.
 */
package com.vallenix.android.module.jingpinban.reservation.subjects;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class ThemeListAdapter$ThemeItemViewHolder_ViewBinding implements Unbinder {
    private ThemeListAdapter.ThemeItemViewHolder holder;

    public ThemeListAdapter$ThemeItemViewHolder_ViewBinding(ThemeListAdapter.ThemeItemViewHolder themeItemViewHolder, View view) {
        this.holder = themeItemViewHolder;
        // Throws, naming the field, if the id is missing from the view or the view is not a
        // TextView.
        themeItemViewHolder.content = Utils.findRequiredViewAsType(view, R.id.content, "field 'content'", TextView.class);
        themeItemViewHolder.type = Utils.findRequiredViewAsType(view, R.id.type, "field 'type'", TextView.class);
    }

    @Override
    public void unbind() {
        ThemeListAdapter.ThemeItemViewHolder themeItemViewHolder = this.holder;
        if (themeItemViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference makes a second unbind throw instead of repeating.
        this.holder = null;
        themeItemViewHolder.content = null;
        themeItemViewHolder.type = null;
    }
}
