/*
 * Binds BottomVH's hint text field to the hint_text view of the inflated bottom row. The lookup is
 * a required one, so it fails if the layout lacks that id.
 */
package com.vallenix.android.module.jingpinban.training.shenlunword;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;

import butterknife.internal.Utils;

public class FormatWordAdapter$BottomVH_ViewBinding implements Unbinder {

    @UiThread
    public FormatWordAdapter$BottomVH_ViewBinding(FormatWordAdapter.BottomVH target, View source) {
		target.hintText = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'hintText'", TextView.class);
    }
}
