/*
 * Binds the chat input widget's buttons, panels, text fields and containers to views found by
 * resource id under a given root view, and later releases them. The constructor runs once on the
 * UI thread and assigns all nineteen fields. unbind nulls the same fields and clears the stored
 * target, so a second unbind call throws. Any field added to one method must also be added to the
 * other.
 */
package com.vallenix.android.im.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import unnamed.R;

public class ChatInput_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind. That state is how a repeated unbind
   * is detected.
   */
  private ChatInput target;

  /**
   * source is the view searched for every id. Each lookup throws an exception that names the field
   * if the view is absent or has the wrong class, which leaves the fields bound so far already
   * assigned.
   */
  @UiThread
  public ChatInput_ViewBinding(ChatInput target, View source) {
    this.target = target;

    target.btnVoice = Utils.findRequiredViewAsType(source, R.id.voice, "field 'btnVoice'", ImageButton.class);
    target.btnKeyboard = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'btnKeyboard'", ImageButton.class);
    target.inputPanel = Utils.findRequiredViewAsType(source, R.id.input_panel, "field 'inputPanel'", FrameLayout.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.input, "field 'inputView'", EditText.class);
    target.shutUpLabelView = Utils.findRequiredViewAsType(source, R.id.shut_up_label, "field 'shutUpLabelView'", TextView.class);
    // The voice panel is bound as a TextView, not a container, so the layout view for this id must
    // be a TextView or a subclass of it.
    target.voicePanel = Utils.findRequiredViewAsType(source, R.id.voice_panel, "field 'voicePanel'", TextView.class);
    target.btnEmotion = Utils.findRequiredViewAsType(source, R.id.emoticon, "field 'btnEmotion'", ImageButton.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.add, "field 'btnAdd'", ImageButton.class);
    // Send is a TextView while the voice, keyboard, emoticon and add controls are ImageButtons.
    // Changing the layout type for any of these ids breaks the cast.
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.send, "field 'btnSend'", TextView.class);
    target.morePanel = Utils.findRequiredViewAsType(source, R.id.more_panel, "field 'morePanel'", LinearLayout.class);
    // The photo, image, file and add-notice actions are LinearLayout rows, not buttons.
    target.btnPhoto = Utils.findRequiredViewAsType(source, R.id.photo, "field 'btnPhoto'", LinearLayout.class);
    target.btnImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'btnImage'", LinearLayout.class);
    target.btnFile = Utils.findRequiredViewAsType(source, R.id.file, "field 'btnFile'", LinearLayout.class);
    target.btnAddNotice = Utils.findRequiredViewAsType(source, R.id.add_notice, "field 'btnAddNotice'", LinearLayout.class);
    // The emoticon panel is a ScrollView, and emoticonContainer is a separate LinearLayout lookup.
    target.emoticonPanel = Utils.findRequiredViewAsType(source, R.id.emoticon_panel, "field 'emoticonPanel'", ScrollView.class);
    target.emoticonContainer = Utils.findRequiredViewAsType(source, R.id.emoticon_container, "field 'emoticonContainer'", LinearLayout.class);
    target.promptPanel = Utils.findRequiredViewAsType(source, R.id.prompt_panel, "field 'promptPanel'", LinearLayout.class);
    target.promptTitleView = Utils.findRequiredViewAsType(source, R.id.prompt_title, "field 'promptTitleView'", TextView.class);
    target.promptTagsContainer = Utils.findRequiredViewAsType(source, R.id.prompt_tags_container, "field 'promptTagsContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatInput target = this.target;
    // Thrown on a second unbind call because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all nineteen fields drops the widget's references to the views.
    target.btnVoice = null;
    target.btnKeyboard = null;
    target.inputPanel = null;
    target.inputView = null;
    target.shutUpLabelView = null;
    target.voicePanel = null;
    target.btnEmotion = null;
    target.btnAdd = null;
    target.btnSend = null;
    target.morePanel = null;
    target.btnPhoto = null;
    target.btnImage = null;
    target.btnFile = null;
    target.btnAddNotice = null;
    target.emoticonPanel = null;
    target.emoticonContainer = null;
    target.promptPanel = null;
    target.promptTitleView = null;
    target.promptTagsContainer = null;
  }
}
