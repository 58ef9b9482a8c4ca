/*
 * Binds a word row holder's name text, its collapse icon and its arrow to views in the inflated
 * row. ButterKnife.bind runs this from the holder's constructor, and it must run before anything
 * styles or tints those views.
 */
package com.vallenix.android.module.jingpinban.training.shenlunword;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;

import butterknife.internal.Utils;

public class FormatWordAdapter$WordNodeViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public FormatWordAdapter$WordNodeViewHolder_ViewBinding(FormatWordAdapter.WordNodeViewHolder target, View source) {
		// The field keeps its name as declared; the view behind it is wordtree_name.
		target.woreNodeName = Utils.findRequiredViewAsType(source, R.id.wordtree_name, "field 'woreNodeName'", TextView.class);
		target.icon = Utils.findRequiredViewAsType(source, R.id.wordtree_collapse_icon, "field 'icon'", ImageView.class);
		target.enter = Utils.findRequiredViewAsType(source, R.id.word_arrow, "field 'enter'", ImageView.class);
    }
}
