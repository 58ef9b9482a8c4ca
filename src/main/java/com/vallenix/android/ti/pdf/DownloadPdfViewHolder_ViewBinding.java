/*
 * Butter Knife binding for DownloadPdfViewHolder: it looks up each of the seven row views in the
 * given item view and assigns it to the matching field. Typed lookups serve the TextView and
 * ImageView fields, while the check, container and delete container fields are plain View, so
 * findRequiredView is enough for them.
 */
package com.vallenix.android.ti.pdf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.ti.R;

import butterknife.internal.Utils;

public class DownloadPdfViewHolder_ViewBinding
    implements Unbinder {

  @UiThread
  public DownloadPdfViewHolder_ViewBinding(DownloadPdfViewHolder target, View source) {
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'",
        TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateView'",
        TextView.class);
    target.sizeView = Utils.findRequiredViewAsType(source, R.id.size, "field 'sizeView'",
        TextView.class);
    // Each lookup fails when its id is missing, so the item layout must contain all seven ids.
    target.checkView = Utils.findRequiredView(source, R.id.check, "field 'checkView'");
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.deleteView = Utils.findRequiredViewAsType(source, R.id.delete_paper, "field 'deleteView'",
        ImageView.class);
    target.deleteContainer = Utils.findRequiredView(source, R.id.delete_container, "field 'deleteContainer'");
  }

  @Override
  public void unbind() {
    // no references are held, nothing to release
  }
}
