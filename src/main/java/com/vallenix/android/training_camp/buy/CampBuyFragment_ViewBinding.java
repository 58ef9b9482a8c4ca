/*
 * ButterKnife view binding for CampBuyFragment. The constructor finds each required view in the
 * inflated root by id and assigns it to the fragment's field. A missing or mistyped view fails
 * with a message naming the field. unbind clears all six fields again.
 */
package com.vallenix.android.training_camp.buy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.module.training_camp.R;
import com.opensource.svgaplayer.SVGAImageView;

import butterknife.internal.Utils;

public class CampBuyFragment_ViewBinding implements Unbinder {
    private CampBuyFragment target;

    public CampBuyFragment_ViewBinding(CampBuyFragment target, View source) {
        this.target = target;
        // The list is looked up with its type checked as RecyclerView, and the bell as
        // SVGAImageView; the other views only need to exist.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.reminderPanel = Utils.findRequiredView(source, R.id.reminderPanel, "field 'reminderPanel'");
        target.remindDesc = Utils.findRequiredView(source, R.id.remindDesc, "field 'remindDesc'");
        target.remindNow = Utils.findRequiredView(source, R.id.remindNow, "field 'remindNow'");
        target.remindSuccessDesc = Utils.findRequiredView(source, R.id.remindSuccessDesc, "field 'remindSuccessDesc'");
        target.bell = Utils.findRequiredViewAsType(source, R.id.bell, "field 'bell'", SVGAImageView.class);
    }

    @Override
    public void unbind() {
        CampBuyFragment target = this.target;
        // A second unbind throws, because the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.reminderPanel = null;
        target.remindDesc = null;
        target.remindNow = null;
        target.remindSuccessDesc = null;
        target.bell = null;
    }
}
