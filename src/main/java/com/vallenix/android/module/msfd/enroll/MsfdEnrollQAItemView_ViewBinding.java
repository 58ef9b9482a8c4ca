/*
 * Binds the sequence number and content TextViews of MsfdEnrollQAItemView by id and clears them on
 * unbind. A missing or wrongly typed view throws during binding, and a second unbind throws too.
 */
package com.vallenix.android.module.msfd.enroll;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.module.msfd.R;

import butterknife.internal.Utils;

public class MsfdEnrollQAItemView_ViewBinding implements Unbinder {
    private MsfdEnrollQAItemView target;

    public MsfdEnrollQAItemView_ViewBinding(MsfdEnrollQAItemView target, View source) {
        this.target = target;

        target.sequenceNumView = Utils.findRequiredViewAsType(source, R.id.sequence_num, "field 'sequenceNumView'", TextView.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", TextView.class);
    }

    @Override
    public void unbind() {
        MsfdEnrollQAItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first, so a repeated unbind fails at the check.
        this.target = null;

        target.sequenceNumView = null;
        target.contentView = null;
    }
}
