/*
 * A generated binding that fills the six annotated view fields of BookListActivity by id from the
 * inflated layout and clears them again in unbind.
 */
package com.vallenix.android.smartpen.booklist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.servant.R;

import butterknife.internal.Utils;

public class BookListActivity_ViewBinding implements Unbinder {
  private BookListActivity target;

  public BookListActivity_ViewBinding(BookListActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is missing or the view is of a
    // different type, so a layout that lacks any of these ids fails at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.deviceNameView = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceNameView'", TextView.class);
    target.deviceStatusViewGroup = Utils.findRequiredViewAsType(source, R.id.device_status, "field 'deviceStatusViewGroup'", ViewGroup.class);
    target.deviceActionViewGroup = Utils.findRequiredViewAsType(source, R.id.device_action, "field 'deviceActionViewGroup'", ViewGroup.class);
    target.syncViewGroup = Utils.findRequiredViewAsType(source, R.id.device_sync, "field 'syncViewGroup'", ViewGroup.class);
    target.bookViewGroup = Utils.findRequiredViewAsType(source, R.id.books, "field 'bookViewGroup'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    BookListActivity target = this.target;
    // The binding drops its own reference to the activity before it clears the activity's fields.
    this.target = null;

    target.titleBar = null;
    target.deviceNameView = null;
    target.deviceStatusViewGroup = null;
    target.deviceActionViewGroup = null;
    target.syncViewGroup = null;
    target.bookViewGroup = null;
  }
}
