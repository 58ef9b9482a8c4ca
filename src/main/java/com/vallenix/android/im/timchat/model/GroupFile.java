package com.vallenix.android.im.timchat.model;

import com.vallenix.android.common.data.BaseData;

/** A file shared in a group (IMApis). */
public class GroupFile extends BaseData {
}
