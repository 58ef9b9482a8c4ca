package com.vallenix.android.im.timchat.model;

import com.vallenix.android.common.data.BaseData;

/** A broadcast to a group carried in a custom message's data (CustomData). */
public class GroupInform extends BaseData {
}
