/*
 * Finds a profile row's name text, switch and divider by id and assigns them to the
 * SwitchProfileItem fields; unbind nulls those fields and throws if it is called a second time.
 */
package com.vallenix.android.uni.ui.profile;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class SwitchProfileItem_ViewBinding implements Unbinder {
    private SwitchProfileItem target;

    public SwitchProfileItem_ViewBinding(SwitchProfileItem target, View source) {
        this.target = target;
        target.nameView = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'nameView'", TextView.class);
        // The switch must be a CheckedTextView; a view of another type under that id fails the
        // lookup.
        target.switchView = Utils.findRequiredViewAsType(source, R.id.profile_switch, "field 'switchView'", CheckedTextView.class);
        target.dividerView = Utils.findRequiredView(source, R.id.profile_divider, "field 'dividerView'");
    }

    @Override
    public void unbind() {
        SwitchProfileItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameView = null;
        target.switchView = null;
        target.dividerView = null;
    }
}
