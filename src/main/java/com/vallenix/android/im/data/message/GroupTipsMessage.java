/*
 * Builds the one-line text for a group event from the IM's group tips element, or returns a fixed
 * tip when one was set. getSummary switches on the tips type: join and member-change events list
 * up to nine names, quit and kick events name one user, and admin and group-info changes give
 * fixed text. The two getName helpers choose a display name, falling back to the user id when the
 * preferred name is empty.
 */
package com.vallenix.android.im.data.message;

import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;

import java.util.Iterator;
import java.util.Map;

import unnamed.AppRuntime;
import unnamed.R;
import unnamed.StringUtils;

public class GroupTipsMessage extends Message {

  private final int MAX_MEMBER_COUNT = 8;

  public GroupTipsMessage(TIMMessage message, int chatType) {
    this.timMessage = message;
    this.type = chatType;
  }

  /** A tip of the older chat about the user (silenced, unsilenced), in these colours. */
  private String tip;
  /**
   * textColor and background are set only by the three-argument constructor and stay 0 otherwise.
   */
  private int textColor;
  private int background;

  public GroupTipsMessage(TIMMessage message, int textColor, int background) {
    this(message, TYPE_GROUP_TIPS);
    this.textColor = textColor;
    this.background = background;
  }

  /** The text shown in place of the message's own summary. */
  public void setTip(String tip) {
    this.tip = tip;
  }

  public int getTextColor() {
    return textColor;
  }

  public int getBackground() {
    return background;
  }

  @Override
  public CharSequence getSummary() {
    // A set tip wins over everything, even a null timMessage.
    if (tip != null) {
      return tip;
    }
    if(timMessage == null){
      return "";
    }
    StringBuilder sb = new StringBuilder();
    TIMGroupTipsElem tips = (TIMGroupTipsElem) timMessage.getElement(0);
    // Both iterators are made before the switch; Join walks the changed user profiles and
    // ModifyMemberInfo walks the changed member infos.
    Iterator<Map.Entry<String, TIMGroupMemberInfo>> iterator = tips.getChangedGroupMemberInfo().entrySet().iterator();
    Iterator<Map.Entry<String, TIMUserProfile>> iterator_profile = tips.getChangedUserInfo().entrySet().iterator();
    switch (tips.getTipsType()) {
      case Join:
        int index = 0;
        while (iterator_profile.hasNext()) {
          Map.Entry<String, TIMUserProfile> entry = iterator_profile.next();
          // Names go in for index 0 through 8, each followed by a space; at index 9 the loop adds
          // "..." and stops, so 12 joiners show nine names then "...", while exactly nine show all
          // with no "...".
          if (index > MAX_MEMBER_COUNT) {
            sb.append("...");
            break;
          } else {
            sb.append(getName(entry.getValue()));
            sb.append(" ");
          }
          ++index;
        }
        sb.append(AppRuntime.getInstance().getContext().getString(R.string.summary_group_mem_add));
        return sb.toString();
      case Quit:
        // opUser表示退群人身份
        String nickName = null;
        // The name is sought in order: the op user's group name card, then their profile nickname,
        // then their raw id.
        TIMGroupMemberInfo groupMemberInfo = tips.getChangedGroupMemberInfo().get(tips.getOpUser());
        if (groupMemberInfo != null) {
          nickName = groupMemberInfo.getNameCard();
        }
        if (StringUtils.isEmpty(nickName)) {
          TIMUserProfile userProfile = tips.getChangedUserInfo().get(tips.getOpUser());
          if (userProfile != null) {
            nickName = userProfile.getNickName();
          }
        }
        if (StringUtils.isEmpty(nickName)) {
          nickName = tips.getOpUser();
        }
        sb.append(nickName).append(AppRuntime.getInstance().getContext().getString(R.string.summary_group_mem_quit));
        return sb.toString();
      case Kick:
        // userList为被踢人身份
        String name = null;
        // Only the first entry of the user list is named, using the same name card, nickname, id
        // order as Quit.
        TIMGroupMemberInfo kickedMemberInfo = tips.getChangedGroupMemberInfo().get(tips.getUserList().get(0));
        if (kickedMemberInfo != null) {
          name = kickedMemberInfo.getNameCard();
        }
        if (StringUtils.isEmpty(name)) {
          TIMUserProfile kickedProfile = tips.getChangedUserInfo().get(tips.getUserList().get(0));
          if (kickedProfile != null) {
            name = kickedProfile.getNickName();
          }
        }
        if (StringUtils.isEmpty(name)) {
          name = tips.getUserList().get(0);
        }
        sb.append(name).append(" ").append(AppRuntime.getInstance().getContext().getString(R.string.summary_group_mem_quit));
        return sb.toString();
      case ModifyGroupInfo:
        sb.append(AppRuntime.getInstance().getContext().getString(R.string.summary_group_info_change));
        return sb.toString();
      case ModifyMemberInfo:
        int modifyIndex = 0;
        while (iterator.hasNext()) {
          Map.Entry<String, TIMGroupMemberInfo> entry = iterator.next();
          // Counted the same as Join: at most nine names before "...".
          if (modifyIndex > MAX_MEMBER_COUNT) {
            sb.append("...");
            break;
          } else {
            sb.append(getName(entry.getValue()));
            sb.append(" ");
          }
          ++modifyIndex;
        }
        sb.append(AppRuntime.getInstance().getContext().getString(R.string.summary_group_mem_modify));
        return sb.toString();

      case SetAdmin:
      case CancelAdmin:
        sb.append(AppRuntime.getInstance().getContext().getString(R.string.summary_group_admin_change));
        return sb.toString();
      default:
        break;
    }
    // Any other tips type returns the empty builder itself.
    return sb;
  }

  private String getName(TIMGroupMemberInfo tipsUser) {
    String name = "";
    // An empty name card falls back to the member's user id.
    if (tipsUser.getNameCard().equals("")) {
      name = tipsUser.getUser();
    } else {
      name = tipsUser.getNameCard();
    }
    return name;
  }

  private String getName(TIMUserProfile profile) {
    String name = "";
    // An empty nickname falls back to the profile's identifier.
    if (StringUtils.isEmpty(profile.getNickName())) {
      name = profile.getIdentifier();
    } else {
      name = profile.getNickName();
    }
    return name;
  }
}
