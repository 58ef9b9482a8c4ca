/*
 * Butter Knife binding that fills MessageInputView's mask, edit field and send button from the
 * inflated layout by id and nulls them again on unbind. The mask is bound as a plain View; the
 * other two are type-checked.
 */
package com.vallenix.android.module.video.refact.webrtc.explore.view.message;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class MessageInputView_ViewBinding implements Unbinder {
  private MessageInputView target;

  public MessageInputView_ViewBinding(MessageInputView target, View source) {
    this.target = target;

    target.inputMask = Utils.findRequiredView(source, R.id.input_mask, "field 'inputMask'");
    target.inputView = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'inputView'", EditText.class);
    target.inputSendView = Utils.findRequiredViewAsType(source, R.id.input_bar_send, "field 'inputSendView'", TextView.class);
  }

  public void unbind() {
    MessageInputView target = this.target;
    // Only the first unbind succeeds; the next one throws because the reference was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputMask = null;
    target.inputView = null;
    target.inputSendView = null;
  }
}
