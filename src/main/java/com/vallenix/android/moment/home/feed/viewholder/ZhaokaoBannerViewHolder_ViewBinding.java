package com.vallenix.android.moment.home.feed.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.moment.R;

import unnamed.ViewFinder;

/**
 * Fills the holder's fields by id from the inflated moment_zhaokao_banner view. These four ids
 * must exist in that layout with matching view types.
 */
public class ZhaokaoBannerViewHolder_ViewBinding implements Unbinder {
    private ZhaokaoBannerViewHolder target;

    public ZhaokaoBannerViewHolder_ViewBinding(ZhaokaoBannerViewHolder target, View source) {
        this.target = target;

        target.regionContentView = ViewFinder.findRequiredViewAsType(source, R.id.region_content, "field 'regionContentView'", TextView.class);
        target.filterContainer = ViewFinder.findRequiredViewAsType(source, R.id.filter_container, "field 'filterContainer'", ViewGroup.class);
        target.filterIconView = ViewFinder.findRequiredViewAsType(source, R.id.filter_icon, "field 'filterIconView'", ImageView.class);
        target.filterTextView = ViewFinder.findRequiredViewAsType(source, R.id.filter_text, "field 'filterTextView'", TextView.class);
    }
}
