package com.vallenix.android.im.data.message;

import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;

import unnamed.ImManager;
import unnamed.R;
import unnamed.TextUtil;

public class ImageMessage extends Message {

  public ImageMessage(TIMMessage message, int chatType) {
    this.timMessage = message;
    this.type = chatType;
  }

  public ImageMessage(String imagePath, boolean origin,int chatType) {
    this.timMessage = new TIMMessage();
    TIMImageElem image = new TIMImageElem();
    image.setPath(imagePath);
    // The level is 0 when origin is requested and 1 otherwise.
    image.setLevel(!origin ? 1 : 0);
    timMessage.addElement(image);
    this.type = chatType;
  }

  /**
   * A revoked image shows the revoke text instead of the image summary. A null timMessage gives
   * "".
   */
  @Override
  public String getSummary() {
    if(timMessage == null){
      return "";
    }
    String revokeSummary = getRevokeSummary();
    if (!TextUtil.isEmpty((CharSequence) revokeSummary)){
      return revokeSummary;
    }
    return ImManager.getInstance().getContext().getString(R.string.summary_image);
  }

  @Override
  public boolean isSupportForward() {
    return true;
  }

}
