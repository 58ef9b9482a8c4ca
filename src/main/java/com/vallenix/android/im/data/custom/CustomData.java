/*
 * Carries a custom chat message: an int type, a JSON payload, a fallback text and flags, or a
 * called member or group notice set through the two constructors.
 */
package com.vallenix.android.im.data.custom;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.im.timchat.model.CalledMember;
import com.vallenix.android.im.timchat.model.GroupInform;
import com.google.gson.JsonElement;

public class CustomData extends BaseData {

  /**
   * These codes differ from Message's for system tips (1 vs 16) and one-to-one prompts (4 vs 18);
   * only the style codes 21 to 25 match.
   */
  public static final int TYPE_CALL_GROUP_MEMBER = 0;
  public static final int TYPE_SYSTEM_TIPS = 1;

  public static final int TYPE_SIMULATE_INTERVIEW_NOTIFICATION = 2;
  /**
   * 排名提示
   */
  public static final int TYPE_CAMP_RANK = 3;

  /**
   * 一对一提示消息
   */
  public static final int TYPE_ONE2ONE_PROMPT = 4;

  public static final int TYPE_STYLE_1 = 21;
  public static final int TYPE_STYLE_2 = 22;
  public static final int TYPE_STYLE_3 = 23;
  public static final int TYPE_STYLE_4 = 24;
  public static final int TYPE_STYLE_5 = 25;

  private int type;
  /**
   * data, compatibleMsg and flags have only getters here; the constructors set just type and one
   * of calledMember or broadcastData.
   */
  private JsonElement data;
  private String compatibleMsg;
  private CalledMember calledMember;
  private GroupInform broadcastData;
  private Flags flags;

  public int getType() {
    return type;
  }

  public JsonElement getData() {
    return data;
  }

  public String getCompatibleMsg() {
    return compatibleMsg;
  }

  public boolean isSupportForward() {
    // Null flags means no forwarding; only a flag of 1 allows it.
    return flags != null && flags.getFlag() == 1;
  }

  public CustomData(int type, CalledMember data) {
    this.type = type;
    calledMember = data;
  }

  public CustomData(int type, GroupInform data) {
    this.type = type;
    broadcastData = data;
  }

  public CalledMember getCalledMember() {
    return calledMember;
  }

  public GroupInform getBroadcastData() {
    return broadcastData;
  }

  public static class Flags {
    private int flag;

    public int getFlag() {
      return flag;
    }
  }
}
