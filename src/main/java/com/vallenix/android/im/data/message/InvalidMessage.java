package com.vallenix.android.im.data.message;

import com.tencent.imsdk.TIMMessage;

import unnamed.ImManager;
import unnamed.R;
import unnamed.TextUtil;

public class InvalidMessage extends Message {

  String invalidTips;

  public InvalidMessage(TIMMessage message, String invalidTips, int chatType) {
    this.timMessage = message;
    this.invalidTips = invalidTips;
    this.type = chatType;
  }

  @Override
  public CharSequence getSummary() {
    String revokeSummary = getRevokeSummary();
    if (!TextUtil.isEmpty((CharSequence) revokeSummary)){
      return revokeSummary;
    }
    if(!TextUtil.isEmpty((CharSequence) invalidTips)){
      return invalidTips;
    }
    return ImManager.getInstance().getContext().getString(R.string.summary_invalid);
  }
}
