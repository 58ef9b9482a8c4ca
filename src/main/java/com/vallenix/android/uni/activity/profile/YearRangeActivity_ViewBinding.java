/*
 * Binds the title bar and list view of the year range layout into YearRangeActivity's fields,
 * failing if either id is missing or has another type; no click handlers are attached.
 */
package com.vallenix.android.uni.activity.profile;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class YearRangeActivity_ViewBinding implements Unbinder {
  private YearRangeActivity target;

  public YearRangeActivity_ViewBinding(YearRangeActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }
}
