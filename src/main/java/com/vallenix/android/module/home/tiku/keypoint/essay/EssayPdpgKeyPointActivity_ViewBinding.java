/*
 * Assigns the activity's title bar and tree list from the layout by id, checks the type of each,
 * and clears both on unbind.
 */
package com.vallenix.android.module.home.tiku.keypoint.essay;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class EssayPdpgKeyPointActivity_ViewBinding implements Unbinder {
  private EssayPdpgKeyPointActivity target;

  /**
   * Each lookup throws if its view is missing or is not of the expected type.
   */
  public EssayPdpgKeyPointActivity_ViewBinding(EssayPdpgKeyPointActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.treeViewList = Utils.findRequiredViewAsType(source, R.id.tree_view_list, "field 'treeViewList'", RecyclerView.class);
  }

  /**
   * A second call throws IllegalStateException, because target is already null.
   */
  @Override
  public void unbind() {
    EssayPdpgKeyPointActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.treeViewList = null;
  }
}
