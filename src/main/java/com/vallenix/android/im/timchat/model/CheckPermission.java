package com.vallenix.android.im.timchat.model;

import com.vallenix.android.common.data.BaseData;

/** Whether the user may use a chat function (IMApis). */
public class CheckPermission extends BaseData {
}
