/*
 * Links MorningReadPostViewHolder's three view fields to its item layout and clears them again.
 * The constructor finds the title, icon and content by id and fails if any is missing or has
 * another type. unbind nulls the target and its fields, and a second call throws because target is
 * already null.
 */
package com.vallenix.android.moment.article.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.moment.R;
import com.vallenix.android.moment.ui.expandable.HorizontalExpandableTextView;

import butterknife.internal.Utils;

public class MorningReadPostViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills. unbind sets it to null, and that null marks the
     * binding as cleared.
     */
    private MorningReadPostViewHolder target;

    public MorningReadPostViewHolder_ViewBinding(MorningReadPostViewHolder morningReadPostViewHolder, View morningReadPostView) {
        this.target = morningReadPostViewHolder;
        morningReadPostViewHolder.titleView = (TextView) Utils.findRequiredViewAsType(morningReadPostView, R.id.title, "field 'titleView'", TextView.class);
        morningReadPostViewHolder.icon = (ImageView) Utils.findRequiredViewAsType(morningReadPostView, R.id.icon, "field 'icon'", ImageView.class);
        morningReadPostViewHolder.contentView = (HorizontalExpandableTextView) Utils.findRequiredViewAsType(morningReadPostView, R.id.content, "field 'contentView'", HorizontalExpandableTextView.class);
    }

    @Override
    public void unbind() {
        MorningReadPostViewHolder morningReadPostViewHolder = this.target;
        if (morningReadPostViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the fields, so the holder reference held here is dropped even
        // though the local copy is still used below.
        this.target = null;
        morningReadPostViewHolder.titleView = null;
        morningReadPostViewHolder.icon = null;
        morningReadPostViewHolder.contentView = null;
    }
}
