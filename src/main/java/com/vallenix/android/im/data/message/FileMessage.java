/*
 * Wraps a file chat message. One constructor takes a received TIMMessage, another builds a new one
 * holding a single file element, and the getters and save read that first element back.
 */
package com.vallenix.android.im.data.message;

import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMMessage;

import unnamed.FileSizeFormatter;
import unnamed.AppRuntime;
import unnamed.R;
import unnamed.StringUtils;

public class FileMessage extends Message {

  public FileMessage(TIMMessage message, int chatType) {
    this.timMessage = message;
    this.type = chatType;
  }

  public FileMessage(String filePath, int chatType) {
    this.timMessage = new TIMMessage();
    TIMFileElem fileElem = new TIMFileElem();
    fileElem.setPath(filePath);
    // The name is the text after the last slash: "/sdcard/docs/report.pdf" gives "report.pdf", and
    // a path with no slash stays whole since -1 + 1 is 0.
    String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
    fileElem.setFileName(fileName);
    timMessage.addElement(fileElem);
    this.type = chatType;
  }

  /** A file to send, as the older chat picks it. */
  public FileMessage(String filePath) {
    this(filePath, TYPE_FILE);
  }

  @Override
  public void save() {
    saveFile(((TIMFileElem) timMessage.getElement(0)).getPath(), getFileName());
  }

  public String getFileName() {
    return ((TIMFileElem) timMessage.getElement(0)).getFileName();
  }

  public String getFileType() {
    TIMFileElem fileElem = (TIMFileElem) timMessage.getElement(0);
    // Returns the extension with its dot, from the last dot on: "a.tar.gz" gives ".gz"; a name
    // without a dot gives "unknown".
    if (!fileElem.getFileName().contains(".")) {
      return "unknown";
    }
    return fileElem.getFileName().substring(fileElem.getFileName().lastIndexOf("."));
  }

  public String getFileSize() {
    return FileSizeFormatter.format(((TIMFileElem) timMessage.getElement(0)).getFileSize());
  }

  @Override
  public String getSummary() {
    if(timMessage == null){
      return "";
    }
    // A revoked message shows who revoked it instead of the file label.
    String revokeSummary = getRevokeSummary();
    if (!StringUtils.isEmpty((CharSequence) revokeSummary)){
      return revokeSummary;
    }
    return AppRuntime.getInstance().getContext().getString(R.string.summary_file);
  }

  @Override
  public boolean isSupportForward() {
    return true;
  }

}
