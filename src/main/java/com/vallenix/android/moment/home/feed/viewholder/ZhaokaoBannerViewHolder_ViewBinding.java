/*
 * Generated ButterKnife binding for the banner holder. It fills the holder's four view fields from
 * the inflated row and clears them again on unbind.
 */
package com.vallenix.android.moment.home.feed.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.moment.R;

import butterknife.internal.Utils;

public class ZhaokaoBannerViewHolder_ViewBinding implements Unbinder {
    private ZhaokaoBannerViewHolder target;

    /**
     * Each lookup fails at once if the layout lacks that id or holds a view of another type. The
     * quoted field name only feeds that error message.
     */
    public ZhaokaoBannerViewHolder_ViewBinding(ZhaokaoBannerViewHolder target, View source) {
        this.target = target;

        target.regionContentView = Utils.findRequiredViewAsType(source, R.id.region_content, "field 'regionContentView'", TextView.class);
        target.filterContainer = Utils.findRequiredViewAsType(source, R.id.filter_container, "field 'filterContainer'", ViewGroup.class);
        target.filterIconView = Utils.findRequiredViewAsType(source, R.id.filter_icon, "field 'filterIconView'", ImageView.class);
        target.filterTextView = Utils.findRequiredViewAsType(source, R.id.filter_text, "field 'filterTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ZhaokaoBannerViewHolder target = this.target;
        // A binding can be cleared only once, and a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row's views.
        target.regionContentView = null;
        target.filterContainer = null;
        target.filterIconView = null;
        target.filterTextView = null;
    }
}
