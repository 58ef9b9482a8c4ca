package com.vallenix.android.module.video.data;

import com.vallenix.android.common.data.BaseData;

/** A general message packet of a live room (engine event onGeneralMsgPkt), parsed from its JSON. */
public class GeneralMessage extends BaseData {
}
