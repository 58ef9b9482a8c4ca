package com.vallenix.android.module.shenlun.download.pdf_list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import unnamed.PdfListResourceIds;
import unnamed.ro;

/**
 * Binds the row's views by id and nulls them on unbind. A second unbind throws
 * IllegalStateException.
 */
public class ShenlunDownloadPdfListViewHolder_ViewBinding implements Unbinder {
    private ShenlunDownloadPdfListViewHolder holder;

    @UiThread
    public ShenlunDownloadPdfListViewHolder_ViewBinding(ShenlunDownloadPdfListViewHolder holder,
                                                        View source) {
        this.holder = holder;
        holder.title = ro.b(source, PdfListResourceIds.ViewIds.title, "field 'title'", TextView.class);
        holder.date = ro.b(source, PdfListResourceIds.ViewIds.date, "field 'date'", TextView.class);
        holder.status = ro.b(source, PdfListResourceIds.ViewIds.status, "field 'status'", TextView.class);
        holder.size = ro.b(source, PdfListResourceIds.ViewIds.size, "field 'size'", TextView.class);
        // check and container are requested as plain View. The other fields are requested as
        // TextView.
        holder.check = ro.a(source, PdfListResourceIds.ViewIds.check, "field 'check'");
        holder.container = ro.a(source, PdfListResourceIds.ViewIds.container, "field 'container'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ShenlunDownloadPdfListViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the holder reference first makes any repeated unbind fail at the null check
        // above.
        this.holder = null;
        holder.title = null;
        holder.date = null;
        holder.status = null;
        holder.size = null;
        holder.check = null;
        holder.container = null;
    }
}
