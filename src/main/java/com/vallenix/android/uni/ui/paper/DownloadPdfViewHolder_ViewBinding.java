/*
 * Looks up the row's five views by id in the item view and stores them into the holder's bound
 * fields; unbind clears them again and may run only once.
 */
package com.vallenix.android.uni.ui.paper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class DownloadPdfViewHolder_ViewBinding implements Unbinder {
    private DownloadPdfViewHolder target;

    public DownloadPdfViewHolder_ViewBinding(DownloadPdfViewHolder target, View source) {
        this.target = target;
        // Each lookup must find a view of the given type under that id, and the quoted field name
        // is used in the error when it does not.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.dateView = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateView'", TextView.class);
        target.sizeView = Utils.findRequiredViewAsType(source, R.id.size, "field 'sizeView'", TextView.class);
        target.checkView = Utils.findRequiredView(source, R.id.check, "field 'checkView'");
        target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    }

    @Override
    public void unbind() {
        DownloadPdfViewHolder target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.dateView = null;
        target.sizeView = null;
        target.checkView = null;
        target.container = null;
    }
}
