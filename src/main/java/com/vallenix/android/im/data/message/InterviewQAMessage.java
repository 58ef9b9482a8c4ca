/*
 * Wraps an interview question message with its InterviewQAInfo and turns that info's status into a
 * short action label for the list.
 */
package com.vallenix.android.im.data.message;

import com.vallenix.android.im.data.custom.InterviewQAInfo;
import com.tencent.imsdk.TIMMessage;

import unnamed.ImManager;

public class InterviewQAMessage extends Message {

  private InterviewQAInfo interviewQAInfo;

  public InterviewQAMessage(TIMMessage timMessage, InterviewQAInfo data, int chatType) {
    this.timMessage = timMessage;
    this.interviewQAInfo = data;
    this.type = chatType;
  }

  public InterviewQAInfo getInterviewQAInfo() {
    return interviewQAInfo;
  }

  @Override
  public CharSequence getSummary() {
    if (interviewQAInfo != null) {
      // Statuses 4 and 3 each have a fixed label; any other status gives one of two labels, chosen
      // by whether the user's role is 101; no info gives "".
      if (interviewQAInfo.getStatus() == 4) {
        return "查看批改";
      } else if (interviewQAInfo.getStatus() == 3) {
        return "等待批改";
      } else {
        int role = ImManager.getInstance().getUserRole();
        if (role == 101) {
          return "等待作答";
        } else {
          return "开始作答";
        }
      }
    }
    return "";
  }
}
