/*
 * Fills the holder's textTitle and textDifficulty fields with the text_title and text_status views
 * of the given row. findRequiredViewAsType fails instead of assigning null when either view is
 * missing or is not a TextView.
 */
package com.vallenix.android.uni.activity.papers.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class PapersViewHolder_ViewBinding implements Unbinder {
    private PapersViewHolder target;

    public PapersViewHolder_ViewBinding(PapersViewHolder target, View source) {
        this.target = target;

        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.textDifficulty = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'textDifficulty'", TextView.class);
    }
}
