/*
 * Binds HeadVH's titleView field to the title view of the inflated header row. The lookup is a
 * required one, so it fails if the layout lacks that id.
 */
package com.vallenix.android.module.jingpinban.training.shenlunword;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;

import butterknife.internal.Utils;

public class FormatWordAdapter$HeadVH_ViewBinding implements Unbinder {

    @UiThread
    public FormatWordAdapter$HeadVH_ViewBinding(FormatWordAdapter.HeadVH target, View source) {
		target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    }
}
