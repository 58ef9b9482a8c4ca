/*
 * Wraps an image chat message, either received or built from a local path as a single image
 * element. It gives the message's list summary and a save that copies the image file.
 */
package com.vallenix.android.im.data.message;

import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;

import unnamed.AppRuntime;
import unnamed.R;
import unnamed.StringUtils;

public class ImageMessage extends Message {

  public ImageMessage(TIMMessage message, int chatType) {
    this.timMessage = message;
    this.type = chatType;
  }

  public ImageMessage(String imagePath, boolean origin,int chatType) {
    this.timMessage = new TIMMessage();
    TIMImageElem image = new TIMImageElem();
    image.setPath(imagePath);
    // origin true sets level 0 and false sets level 1.
    image.setLevel(!origin ? 1 : 0);
    timMessage.addElement(image);
    this.type = chatType;
  }

  /** An image to send, as the older chat picks it ({@code origin}: at full size). */
  public ImageMessage(String imagePath, boolean origin) {
    this(imagePath, origin, TYPE_IMAGE);
  }

  @Override
  public void save() {
    String path = ((TIMImageElem) timMessage.getElement(0)).getPath();
    // The saved copy keeps the source file's own name, the part after the last separator.
    saveFile(path, new java.io.File(path).getName());
  }

  @Override
  public String getSummary() {
    if(timMessage == null){
      return "";
    }
    String revokeSummary = getRevokeSummary();
    // A revoked message shows who revoked it instead of the image label.
    if (!StringUtils.isEmpty((CharSequence) revokeSummary)){
      return revokeSummary;
    }
    return AppRuntime.getInstance().getContext().getString(R.string.summary_image);
  }

  @Override
  public boolean isSupportForward() {
    return true;
  }

}
