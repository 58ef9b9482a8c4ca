/*
 * Binds the fragment's recyclerView to the view with id list_view in the source view, asking the
 * lookup for a RecyclerView. unbind clears that field again.
 */
package com.vallenix.android.module.shenlun.download.pdf_list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import unnamed.ViewBinder;

public class ShlunDownloadPdfListFragment_ViewBinding implements Unbinder {

    private ShlunDownloadPdfListFragment target;

    @UiThread
    public ShlunDownloadPdfListFragment_ViewBinding(ShlunDownloadPdfListFragment target, View source) {
        this.target = target;
        target.recyclerView = ViewBinder.findRequiredViewAsType(
            source,
            R.id.list_view,
            "field 'recyclerView'",
            RecyclerView.class
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        ShlunDownloadPdfListFragment target = this.target;
        // The first unbind nulls target, so a second call fails here with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.recyclerView = null;
    }
}
