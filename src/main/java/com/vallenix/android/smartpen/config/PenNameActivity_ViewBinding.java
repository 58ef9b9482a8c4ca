/*
 * Assigns PenNameActivity's edit field and confirm view from the layout by id, requiring both to
 * exist, and nulls them on unbind. confirmView is looked up without a type check because it is
 * declared as a plain View.
 */
package com.vallenix.android.smartpen.config;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;

import butterknife.internal.Utils;

public class PenNameActivity_ViewBinding implements Unbinder {
  public PenNameActivity target;

  @UiThread
  public PenNameActivity_ViewBinding(PenNameActivity target, View source) {
    this.target = target;

    target.editTextView = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editTextView'", EditText.class);
    target.confirmView = Utils.findRequiredView(source, R.id.confirm, "field 'confirmView'");
  }

  @Override
  public void unbind() {
    PenNameActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextView = null;
    target.confirmView = null;
  }
}
