/*
 * Holds who changes a remark for whom, with the target user's nickname, avatar, student number and
 * remark; every field has a getter and only the remark can be set.
 */
package com.vallenix.android.im.data;

import com.vallenix.android.common.data.BaseData;

public class RelationUserInfo extends BaseData {
  private boolean canUpdateRemark;// 是否可修改备注
  private String fromUserId;      // 修改人
  private String toUserId;        // 被修改人
  private String toUserNickName;  // 被修改人昵称
  private String toUserAvatarUrl; // 被修改人头像
  private String toUserStudentNumber;

  public boolean isCanUpdateRemark() {
    return canUpdateRemark;
  }

  public String getFromUserId() {
    return fromUserId;
  }

  public String getToUserId() {
    return toUserId;
  }

  public String getToUserNickName() {
    return toUserNickName;
  }

  /**
   * toUserRemark is declared below the other fields and is the one value with a setter, so a
   * changed remark can be stored back.
   */
  public String getToUserRemark() {
    return toUserRemark;
  }

  public void setToUserRemark(String toUserRemark) {
    this.toUserRemark = toUserRemark;
  }

  public String getToUserAvatarUrl() {
    return toUserAvatarUrl;
  }

  public String getToUserStudentNumber() {
    return toUserStudentNumber;
  }

  private String toUserRemark;    // 被修改人备注
}
