/*
 * Connects fifteen view fields of an InputView to the views found by id under a source view, and
 * detaches them again. The constructor looks up each view with findRequiredViewAsType, which
 * throws if the id is missing or the view has another type. unbind nulls the same fields so the
 * input view no longer holds those views. unbind works once per binding, after construction.
 */
package com.vallenix.android.im.chat.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.im.R;

import butterknife.internal.Utils;

public class InputView_ViewBinding implements Unbinder {
  /**
   * The bound InputView. unbind sets it to null, which is how a second unbind call is detected.
   */
  private InputView target;

  /**
   * target is the view whose package-private fields get filled, and source is the root searched by
   * id. The quoted field name in each lookup only appears in the error message when a lookup
   * fails.
   */
  public InputView_ViewBinding(InputView target, View source) {
    this.target = target;

    target.btnVoice = Utils.findRequiredViewAsType(source, R.id.voice, "field 'btnVoice'", ImageView.class);
    target.btnKeyboard = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'btnKeyboard'", ImageView.class);
    target.editPanel = Utils.findRequiredViewAsType(source, R.id.edit_panel, "field 'editPanel'", FrameLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editText'", EditText.class);
    target.shutUpLabelView = Utils.findRequiredViewAsType(source, R.id.shut_up_label, "field 'shutUpLabelView'", TextView.class);
    target.voicePanel = Utils.findRequiredViewAsType(source, R.id.voice_panel, "field 'voicePanel'", TextView.class);
    target.btnEmoticon = Utils.findRequiredViewAsType(source, R.id.emoticon, "field 'btnEmoticon'", ImageView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'btnMore'", ImageView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.send, "field 'btnSend'", TextView.class);
    target.morePanel = Utils.findRequiredViewAsType(source, R.id.more_panel, "field 'morePanel'", RecyclerView.class);
    target.emoticonPanel = Utils.findRequiredViewAsType(source, R.id.emoticon_panel, "field 'emoticonPanel'", ScrollView.class);
    target.emoticonContainer = Utils.findRequiredViewAsType(source, R.id.emoticon_container, "field 'emoticonContainer'", LinearLayout.class);
    target.promptPanel = Utils.findRequiredViewAsType(source, R.id.prompt_panel, "field 'promptPanel'", LinearLayout.class);
    target.promptTitleView = Utils.findRequiredViewAsType(source, R.id.prompt_title, "field 'promptTitleView'", TextView.class);
    target.promptTagsContainer = Utils.findRequiredViewAsType(source, R.id.prompt_tags_container, "field 'promptTagsContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first while the view fields are still reached
    // through the local.
    InputView target = this.target;
    // A second unbind throws instead of doing nothing, so a double release shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field that the constructor set, in the same order, so none of the looked-up
    // views stays referenced.
    target.btnVoice = null;
    target.btnKeyboard = null;
    target.editPanel = null;
    target.editText = null;
    target.shutUpLabelView = null;
    target.voicePanel = null;
    target.btnEmoticon = null;
    target.btnMore = null;
    target.btnSend = null;
    target.morePanel = null;
    target.emoticonPanel = null;
    target.emoticonContainer = null;
    target.promptPanel = null;
    target.promptTitleView = null;
    target.promptTagsContainer = null;
  }
}
