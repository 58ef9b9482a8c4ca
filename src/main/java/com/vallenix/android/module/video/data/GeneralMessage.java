package com.vallenix.android.module.video.data;

import com.vallenix.android.common.data.BaseData;

/** A general message packet of a live room (engine event onGeneralMsgPkt), parsed from its JSON. */
public class GeneralMessage extends BaseData {
    /** The users it is for; null for everyone in the room. */
    public java.util.List<Integer> targetUserIds;
    public String message;
}
