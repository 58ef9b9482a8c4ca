package com.vallenix.android.module.home.tiku.keypoint.essay;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.uni.R;

import unnamed.qy;

public class EssaySingleKeyPointActivity_ViewBinding implements Unbinder {
  private EssaySingleKeyPointActivity target;

  public EssaySingleKeyPointActivity_ViewBinding(EssaySingleKeyPointActivity target, View source) {
    this.target = target;

    // Both views are looked up and cast by id; the shared layout must keep title_bar and
    // tree_view_list.
    target.titleBar = qy.b(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.treeViewList = qy.b(source, R.id.tree_view_list, "field 'treeViewList'", RecyclerView.class);
  }
}
