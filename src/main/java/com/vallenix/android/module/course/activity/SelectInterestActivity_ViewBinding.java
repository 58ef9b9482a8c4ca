/*
 * Binds the activity's container, grid and commit button fields to views in its layout by id, and
 * clears them again on unbind.
 */
package com.vallenix.android.module.course.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;

import butterknife.internal.Utils;

public class SelectInterestActivity_ViewBinding<T extends SelectInterestActivity>
  implements Unbinder
{
  private T target;

  @UiThread
  public SelectInterestActivity_ViewBinding(T target, View source)
  {
    this.target = target;

    // Each lookup throws, naming the field, when the view is absent or of another type.
    target.mainContainer = ((ViewGroup)Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", ViewGroup.class));
    target.recyclerView = ((RecyclerView)Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class));
    target.commitBtn = ((TextView)Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind()
  {
    // A second unbind finds target null and throws, since the first call cleared it.
    SelectInterestActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContainer = null;
    target.recyclerView = null;
    target.commitBtn = null;
  }
}
