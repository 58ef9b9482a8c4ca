/*
 * Wires FormatWordActivity's four view fields to views in the given source view by resource id. It
 * uses ButterKnife's required lookups, which fail instead of leaving a field null when the layout
 * lacks an id.
 */
package com.vallenix.android.module.jingpinban.training.shenlunword;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;

import butterknife.internal.Utils;

public class FormatWordActivity_ViewBinding implements Unbinder {

    public FormatWordActivity target;

    @UiThread
    public FormatWordActivity_ViewBinding(FormatWordActivity target, View source) {
        this.target = target;

		// The title bar is looked up as a plain View because the activity only changes its
		// background color.
		target.titleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
		target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		// The field named recyclerView is bound to the list_view id.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
    }
}
