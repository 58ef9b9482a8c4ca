/*
 * Wires contentContainer from the inflated layout into EssayPayProductView and clears it again on
 * unbind.
 */
package com.vallenix.android.essay.correct_count.pay;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class EssayPayProductView_ViewBinding implements Unbinder {
    private EssayPayProductView target;

    @UiThread
    public EssayPayProductView_ViewBinding(EssayPayProductView target, View source) {
        this.target = target;

        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        EssayPayProductView target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentContainer = null;
    }

}
