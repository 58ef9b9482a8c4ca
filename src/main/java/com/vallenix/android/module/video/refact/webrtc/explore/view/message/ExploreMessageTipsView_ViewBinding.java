/*
 * Butter Knife binding for the message tips view: its constructor looks up the container, icon and
 * text views by id in the source view and writes them into the target's fields, and unbind sets
 * those fields back to null. A missing id or wrong view type makes the constructor throw, and
 * unbind may run only once.
 */
package com.vallenix.android.module.video.refact.webrtc.explore.view.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class ExploreMessageTipsView_ViewBinding implements Unbinder {
  private ExploreMessageTipsView target;

  public ExploreMessageTipsView_ViewBinding(ExploreMessageTipsView target, View source) {
    this.target = target;

    target.tipsContainer = Utils.findRequiredViewAsType(source, R.id.msg_tips_container, "field 'tipsContainer'", ViewGroup.class);
    target.tipsIconView = Utils.findRequiredViewAsType(source, R.id.msg_tips_icon, "field 'tipsIconView'", ImageView.class);
    target.tipsTextView = Utils.findRequiredViewAsType(source, R.id.msg_tips_text, "field 'tipsTextView'", TextView.class);
  }

  public void unbind() {
    ExploreMessageTipsView target = this.target;
    // A second unbind finds the reference already cleared and throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipsContainer = null;
    target.tipsIconView = null;
    target.tipsTextView = null;
  }
}
