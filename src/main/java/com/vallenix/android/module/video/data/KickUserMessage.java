package com.vallenix.android.module.video.data;

import com.vallenix.android.common.data.BaseData;

/** The packet telling that a user was removed from a live room (engine event onKickUserPkt). */
public class KickUserMessage extends BaseData {
    /** The user removed. */
    public UserInfo targetUser;
}
