/*
 * Base for every chat message type here: it wraps a TIMMessage, keeps a type code and per-message
 * state such as send failure, error text, a description and the forward flag, and answers sender
 * and conversation questions from the wrapped message. Subclasses supply getSummary and may
 * override save, which uses saveFile to copy a file into the downloads folder. Before
 * needDisplayTime is asked, setLastMessageTimestamp or setPreviousMessage should receive the
 * previous message's time; without it the time is always shown. getRevokeSummary gives the revoke
 * line that the file, image and invalid messages put ahead of their own summary.
 */
package com.vallenix.android.im.data.message;

import com.vallenix.android.common.data.BaseData;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;

import java.util.UUID;

import unnamed.StringUtils;

public abstract class Message extends BaseData {

  public static final int TYPE_INVALID = 0;     // 无效消息
  public static final int TYPE_TEXT = 1;        // 文本消息
  public static final int TYPE_IMAGE = 2;       // 图片消息
  public static final int TYPE_SOUND = 3;       // 语音消息
  public static final int TYPE_CUSTOM = 4;      // 自定义消息
  public static final int TYPE_FILE = 5;        // 文件消息
  public static final int TYPE_GROUP_TIPS = 6;  // 腾讯IM群内成员提示消息
  public static final int TYPE_FACE = 7;        // 表情消息
  public static final int TYPE_LOCATION = 8;    // 位置消息
  public static final int TYPE_GROUPSYSTEM = 9; // 群系统通知消息
  public static final int TYPE_SNSTIPS = 10;     //  朋友关系消息提示
  public static final int TYPE_PROFILETIPS = 11; //  个人资料变更消息提示
  public static final int TYPE_VIDEO = 12;      //  视频消息
  public static final int TYPE_SYSTEM_TIPS = 16;  // 系统级提示
  public static final int TYPE_INTERVIEW_QA = 17;
  public static final int TYPE_ONE2ONE_PROMPT = 18; // 一对一提示消息

  public static final int TYPE_STYLE_1 = 21;
  public static final int TYPE_STYLE_2 = 22;
  public static final int TYPE_STYLE_3 = 23;
  public static final int TYPE_STYLE_4 = 24;
  public static final int TYPE_STYLE_5 = 25;

  /**
   * A fresh random id per instance, so two wrappers of the same TIMMessage get different ids.
   */
  private String id = UUID.randomUUID().toString();
  private boolean sendFail = false;
  /**
   * Protected so subclasses can preset it; FileMessage and ImageMessage instead override
   * isSupportForward to return true.
   */
  protected boolean supportForward = false;
  private String errorMsg;
  private String desc;

  protected int type;

  public String getId() {
    return id;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public TIMMessage getTimMessage() {
    return timMessage;
  }

  public abstract CharSequence getSummary();

  public void setTimMessage(TIMMessage timMessage) {
    this.timMessage = timMessage;
  }

  protected TIMMessage timMessage;

  public String getSender() {
    return timMessage != null ? timMessage.getSender() : null;
  }

  public String getSenderName() {
    if (timMessage == null) {
      return null;
    }
    // Falls back to the sender id when the nickname is empty.
    return !StringUtils.isEmpty((CharSequence) timMessage.getSenderNickname()) ? timMessage
        .getSenderNickname() : getSender();
  }

  public boolean isSelf() {
    return timMessage != null ? timMessage.isSelf() : false;
  }

  public boolean isGroup() {
    return (timMessage != null && timMessage.getConversation() != null) ?
        timMessage.getConversation().getType() == TIMConversationType.Group : false;
  }

  public boolean hasRevoked(){
    return timMessage.status() == TIMMessageStatus.HasRevoked;
  }

  public boolean hasDeleted(){
    return timMessage.status() == TIMMessageStatus.HasDeleted;
  }

  private long lastMessageTimestamp;

  public void setLastMessageTimestamp(long lastMessageTimestamp) {
    this.lastMessageTimestamp = lastMessageTimestamp;
  }

  public boolean needDisplayTime() {
    // Shows the time when no previous time is known (0) or the gap is over 300 timestamp units:
    // with a previous time of 1000, this message at 1301 shows it and at 1300 does not.
    return lastMessageTimestamp == 0 || (timMessage.timestamp() - lastMessageTimestamp > 300);
  }

  public void setSendFail(boolean sendFail) {
    this.sendFail = sendFail;
  }

  public boolean isSendFail() {
    return sendFail;
  }

  public void setErrorMsg(String errorMsg) {
    this.errorMsg = errorMsg;
  }

  public String getErrorMsg() {
    return errorMsg;
  }

  public void setSupportForward(boolean supportForward) {
    this.supportForward = supportForward;
  }

  public boolean isSupportForward() {
    return supportForward;
  }

  /** The IM's message this one wraps (the older chat's name for {@link #getTimMessage()}). */
  public TIMMessage getMessage() {
    return timMessage;
  }

  /** The message shown before this one: its time decides whether this one shows the time. */
  public void setPreviousMessage(TIMMessage previous) {
    // A null previous message stores 0, so the time is shown.
    setLastMessageTimestamp(previous == null ? 0 : previous.timestamp());
  }

  /** A line shown under the message, such as why it was refused. */
  public void setDesc(String desc) {
    this.desc = desc;
  }

  public String getDesc() {
    return desc;
  }

  /** Deletes the message from the conversation's store. */
  public void remove() {
    if (timMessage != null) {
      timMessage.remove();
    }
  }

  /** Keeps what the message carries (an image, a file) in the app's download folder; others keep nothing. */
  public void save() {
  }

  /** Copies the file at {@code path} into the app's download folder under {@code name}; tells the user how it went. */
  protected void saveFile(String path, String name) {
    android.content.Context context = unnamed.AppContextHolder.getContext();
    // Only the last segment of name is kept, so a name holding slashes still lands directly in the
    // downloads folder.
    java.io.File target = new java.io.File(context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), new java.io.File(name).getName());
    try (java.io.InputStream in = new java.io.FileInputStream(path);
         java.io.OutputStream out = new java.io.FileOutputStream(target)) {
      byte[] buffer = new byte[8192];
      // Copies 8192 bytes at a time until read returns -1 at end of stream; try-with-resources
      // closes both streams either way.
      for (int n; (n = in.read(buffer)) > 0; ) {
        out.write(buffer, 0, n);
      }
      unnamed.ToastUtils.show("已保存到" + target.getAbsolutePath());
    } catch (java.io.IOException | RuntimeException e) {
      unnamed.ToastUtils.show("保存失败");
    }
  }

  public String getRevokeSummary() {
    if(hasRevoked()){
      // In a group the sender's name is used; in a one-to-one chat the text is "you" or "the other
      // party", by whether the current user sent it.
      String sender = isGroup() ? getSenderName() : (isSelf() ? "你" : "对方");
      return String.format("%s撤回了一条消息", sender);
    }else{
      return "";
    }
  }
}
