/*
 * Finds the icon, title, subtitle and corner views in the source by id and assigns them to the
 * holder's fields. Each lookup throws if the view is missing or is not of the expected class.
 */
package com.vallenix.android.module.jingpinban.overall.primeservice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;

import butterknife.internal.Utils;

public class PrimeServiceViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public PrimeServiceViewHolder_ViewBinding(PrimeServiceViewHolder target, View source) {
        target.iconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconView'", ImageView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.subtitleView = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleView'", TextView.class);
        target.corner = Utils.findRequiredViewAsType(source, R.id.corner, "field 'corner'", TextView.class);
    }

    // No reference to the target is kept, so there is nothing to clear.
    @Override
    public void unbind() {
    }
}
