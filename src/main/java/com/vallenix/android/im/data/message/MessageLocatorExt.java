package com.vallenix.android.im.data.message;

import com.vallenix.android.common.data.BaseData;

/** Where a message stands in its conversation (IMApis). */
public class MessageLocatorExt extends BaseData {
}
