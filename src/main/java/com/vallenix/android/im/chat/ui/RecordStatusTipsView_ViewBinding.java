/*
 * Fills the three view fields of a RecordStatusTipsView from ids under a source view and clears
 * them on unbind. A missing view, or one of another type, makes construction throw, and a second
 * unbind throws because target is already null.
 */
package com.vallenix.android.im.chat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.im.R;
import com.opensource.svgaplayer.SVGAImageView;

import butterknife.internal.Utils;

public class RecordStatusTipsView_ViewBinding implements Unbinder {
  private RecordStatusTipsView target;

  public RecordStatusTipsView_ViewBinding(RecordStatusTipsView target, View source) {
    this.target = target;

    target.recordingView = Utils.findRequiredViewAsType(source, R.id.status_recording, "field 'recordingView'", SVGAImageView.class);
    target.recordingTip = Utils.findRequiredViewAsType(source, R.id.status_recording_tip, "field 'recordingTip'", TextView.class);
    target.cancelView = Utils.findRequiredViewAsType(source, R.id.status_cancel, "field 'cancelView'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecordStatusTipsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so any later unbind call hits the guard above.
    this.target = null;

    target.recordingView = null;
    target.recordingTip = null;
    target.cancelView = null;
  }
}
