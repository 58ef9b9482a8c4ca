/*
 * Extends the chat activity's binding. The parent constructor binds the chat views, then five
 * quick-ask views are looked up by id under the same source, and each lookup throws if the view is
 * missing or has another type. The class declares no unbind of its own.
 */
package com.vallenix.android.im.quick_ask;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.im.R;
import com.vallenix.android.im.chat.ChatActivity_ViewBinding;
import com.vallenix.android.ui.RoundCornerButton;

import butterknife.internal.Utils;

public class QuickAskChatActivity_ViewBinding extends ChatActivity_ViewBinding {
  /**
   * Kept apart from the parent's target so it has the subclass type.
   */
  private QuickAskChatActivity target;

  public QuickAskChatActivity_ViewBinding(QuickAskChatActivity target, View source) {
    // The parent binding runs first, so the chat views are bound before the quick-ask views.
    super(target, source);

    this.target = target;

    target.quickAskContent = Utils.findRequiredViewAsType(source, R.id.quick_ask_content, "field 'quickAskContent'", EditText.class);
    target.quickAskContentLength = Utils.findRequiredViewAsType(source, R.id.quick_ask_content_length, "field 'quickAskContentLength'", TextView.class);
    target.quickAskCancel = Utils.findRequiredViewAsType(source, R.id.quick_ask_cancel, "field 'quickAskCancel'", RoundCornerButton.class);
    target.quickAskSend = Utils.findRequiredViewAsType(source, R.id.quick_ask_send, "field 'quickAskSend'", TextView.class);
    target.quickAskArea = Utils.findRequiredViewAsType(source, R.id.quick_ask_area, "field 'quickAskArea'", ConstraintLayout.class);
  }
}
