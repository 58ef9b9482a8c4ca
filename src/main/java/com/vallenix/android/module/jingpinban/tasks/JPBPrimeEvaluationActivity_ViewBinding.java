/*
 * Binds the two views JPBPrimeEvaluationActivity reads, looking each up by id in the source view;
 * findRequiredViewAsType throws if an id is missing or the view has the wrong type, naming the
 * field from the quoted text. unbind clears the target and then nulls both fields, so it works
 * once and a second call throws IllegalStateException.
 */
package com.vallenix.android.module.jingpinban.tasks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import in.srain.cube.views.ptr.PtrFrameLayout;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class JPBPrimeEvaluationActivity_ViewBinding implements Unbinder {
  private JPBPrimeEvaluationActivity target;

  public JPBPrimeEvaluationActivity_ViewBinding(JPBPrimeEvaluationActivity target, View source) {
    this.target = target;

    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_container, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    JPBPrimeEvaluationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrFrameLayout = null;
    target.recyclerView = null;
  }

}
