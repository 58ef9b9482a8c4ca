/*
 * Stands for a message the chat cannot show, with an optional tip text given at creation.
 */
package com.vallenix.android.im.data.message;

import com.tencent.imsdk.TIMMessage;

import unnamed.AppRuntime;
import unnamed.R;
import unnamed.StringUtils;

public class InvalidMessage extends Message {

  String invalidTips;

  public InvalidMessage(TIMMessage message, String invalidTips, int chatType) {
    this.timMessage = message;
    this.invalidTips = invalidTips;
    this.type = chatType;
  }

  @Override
  public CharSequence getSummary() {
    // The summary is chosen in order: revoke text, then the given tip if not empty, then the fixed
    // invalid-message string.
    String revokeSummary = getRevokeSummary();
    if (!StringUtils.isEmpty((CharSequence) revokeSummary)){
      return revokeSummary;
    }
    if(!StringUtils.isEmpty((CharSequence) invalidTips)){
      return invalidTips;
    }
    return AppRuntime.getInstance().getContext().getString(R.string.summary_invalid);
  }
}
