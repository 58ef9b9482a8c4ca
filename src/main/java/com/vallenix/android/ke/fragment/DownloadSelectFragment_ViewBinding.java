/*
 * Binds the four view fields of DownloadSelectFragment from its inflated layout by id, and clears
 * them again. The constructor fails when a required view is missing or has another type. unbind
 * sets the same fields to null, so they must not be used after it.
 */
package com.vallenix.android.ke.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.ke.R;

import butterknife.internal.Utils;

public class DownloadSelectFragment_ViewBinding implements Unbinder {
    private DownloadSelectFragment target;

    public DownloadSelectFragment_ViewBinding(DownloadSelectFragment target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.select_titlebar, "field 'titleBar'", TitleBar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.download_select_list, "field 'listView'", ListViewWithLoadMore.class);
        target.tvSelectedCount = Utils.findRequiredViewAsType(source, R.id.selected_count, "field 'tvSelectedCount'", TextView.class);
        target.btnDownload = Utils.findRequiredViewAsType(source, R.id.download_select_btn, "field 'btnDownload'", Button.class);
    }

    @Override
    public void unbind() {
        DownloadSelectFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.listView = null;
        target.tvSelectedCount = null;
        target.btnDownload = null;
    }
}
