/*
 * Binds PrimeHomeActivity's annotated view fields to views found by id in the given source view,
 * and unbind clears them again. Each lookup uses ButterKnife's required variants, which throw when
 * the id is absent or, for typed fields, the view has another type. topBgBaseLine is taken from
 * the id avatar_base_line, not an id matching its field name. Calling unbind a second time throws,
 * since the target reference is cleared on the first call.
 */
package com.vallenix.android.essay.prime_manual.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class PrimeHomeActivity_ViewBinding implements Unbinder {
  private PrimeHomeActivity target;

  public PrimeHomeActivity_ViewBinding(PrimeHomeActivity target, View source) {
    this.target = target;

    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'scrollContainer'", NestedScrollView.class);
    target.topBar = Utils.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.topBgBaseLine = Utils.findRequiredView(source, R.id.avatar_base_line, "field 'topBgBaseLine'");
    target.teacherAvatar = Utils.findRequiredViewAsType(source, R.id.teacher_avatar, "field 'teacherAvatar'", ImageView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
    target.welcomeTip = Utils.findRequiredViewAsType(source, R.id.welcome_tip, "field 'welcomeTip'", TextView.class);
    target.chatIcon = Utils.findRequiredViewAsType(source, R.id.chat_icon, "field 'chatIcon'", ImageView.class);
    target.newMsgCount = Utils.findRequiredViewAsType(source, R.id.new_msg_count, "field 'newMsgCount'", TextView.class);
    target.cardList = Utils.findRequiredViewAsType(source, R.id.card_list, "field 'cardList'", LinearLayout.class);
    target.history = Utils.findRequiredView(source, R.id.history, "field 'history'");
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the reference is cleared before the fields are nulled,
    // so a repeated unbind fails at the null check.
    PrimeHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollContainer = null;
    target.topBar = null;
    target.back = null;
    target.title = null;
    target.topBgBaseLine = null;
    target.teacherAvatar = null;
    target.teacherName = null;
    target.welcomeTip = null;
    target.chatIcon = null;
    target.newMsgCount = null;
    target.cardList = null;
    target.history = null;
  }
}
