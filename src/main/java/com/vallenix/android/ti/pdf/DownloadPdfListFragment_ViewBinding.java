/*
 * Butter Knife binding for DownloadPdfListFragment: it finds the list and the pull-to-refresh
 * container in the given view and assigns them to the target's fields. findRequiredViewAsType
 * throws when an id is absent or has another type, and names the field in its message.
 */
package com.vallenix.android.ti.pdf;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.ti.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import butterknife.internal.Utils;

public class DownloadPdfListFragment_ViewBinding
    implements Unbinder {

  @UiThread
  public DownloadPdfListFragment_ViewBinding(DownloadPdfListFragment target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'",
        RecyclerView.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_container, "field 'ptrFrameLayout'", PtrFrameLayout.class);
  }

  @Override
  public void unbind() {
    // no references are held, nothing to release
  }
}
