/*
 * Binds the five view fields of FavoriteSelectFragment to their views by id, and clears them again
 * on unbind. findRequiredViewAsType throws if a view is missing or has the wrong type. The target
 * is kept only so that unbind can null its fields.
 */
package com.vallenix.android.ke.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.ke.R;

import butterknife.internal.Utils;

public class FavoriteSelectFragment_ViewBinding implements Unbinder {
  private FavoriteSelectFragment target;

  public FavoriteSelectFragment_ViewBinding(FavoriteSelectFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.select_titlebar, "field 'titleBar'", TitleBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_load_more, "field 'listView'", ListViewWithLoadMore.class);

    target.editBar = Utils.findRequiredViewAsType(source, R.id.edit_delete_bar, "field 'editBar'", ViewGroup.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.edit_delete_select, "field 'tvSelect'", TextView.class);
    target.tvFavorite = Utils.findRequiredViewAsType(source, R.id.edit_delete_btn, "field 'tvFavorite'", TextView.class);
  }

  @Override
  public void unbind() {
    FavoriteSelectFragment target = this.target;
    if (target == null) {
      // A second unbind throws, because the first one cleared target.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleBar = null;
    target.listView = null;

    target.editBar = null;
    target.tvSelect = null;
    target.tvFavorite = null;
  }
}
