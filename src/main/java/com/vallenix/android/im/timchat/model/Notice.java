package com.vallenix.android.im.timchat.model;

import com.vallenix.android.common.data.BaseData;

/** A group notice (IMApis). */
public class Notice extends BaseData {
}
