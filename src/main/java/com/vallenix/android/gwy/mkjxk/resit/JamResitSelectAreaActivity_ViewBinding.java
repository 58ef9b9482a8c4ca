/*
 * Connects the activity's recycler view and start button to views in the inflated layout, and
 * sends clicks on the button to onStartExerciseClicked through a debouncing listener. unbind
 * clears both fields and the button's listener, and a second unbind call throws.
 */
package com.vallenix.android.gwy.mkjxk.resit;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class JamResitSelectAreaActivity_ViewBinding implements Unbinder {
  private JamResitSelectAreaActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View startExerciseView;

  public JamResitSelectAreaActivity_ViewBinding(final JamResitSelectAreaActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click handler, so the same view is cast and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.start_exercise, "field 'startExercise' and method 'onStartExerciseClicked'");
    target.startExercise = Utils.castView(view, R.id.start_exercise, "field 'startExercise'", TextView.class);
    startExerciseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onStartExerciseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    JamResitSelectAreaActivity target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.startExercise = null;

    startExerciseView.setOnClickListener(null);
    startExerciseView = null;
  }
}
