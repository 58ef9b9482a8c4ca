/*
 * Binds the view holder's @BindView fields. The constructor resolves each required view by id in
 * source and assigns it. unbind nulls them all and the holder reference, and can run only once.
 */
package com.vallenix.android.module.shenlun.download.pdf_list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class ShenlunDownloadPdfListViewHolder_ViewBinding implements Unbinder {
    private ShenlunDownloadPdfListViewHolder holder;

    @UiThread
    public ShenlunDownloadPdfListViewHolder_ViewBinding(ShenlunDownloadPdfListViewHolder holder,
                                                        View source) {
        this.holder = holder;
        // Typed lookups throw, naming the field, if the view is absent or of another class; check
        // and container only need to exist, since they stay plain View.
        holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        holder.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        holder.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
        holder.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
        holder.check = Utils.findRequiredView(source, R.id.check, "field 'check'");
        holder.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ShenlunDownloadPdfListViewHolder holder = this.holder;
        // Calling unbind a second time throws, because the first call cleared the holder
        // reference.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.title = null;
        holder.date = null;
        holder.status = null;
        holder.size = null;
        holder.check = null;
        holder.container = null;
    }
}
