/*
 * Fills the activity's titleBar field with the title_bar view found in the given source view.
 * findRequiredViewAsType fails instead of assigning null when that view is missing or has another
 * type.
 */
package com.vallenix.android.uni.activity.papers.list;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class PapersActivity_ViewBinding implements Unbinder {
    private PapersActivity target;

    public PapersActivity_ViewBinding(PapersActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    }
}
