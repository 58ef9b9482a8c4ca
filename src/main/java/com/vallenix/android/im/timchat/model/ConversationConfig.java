package com.vallenix.android.im.timchat.model;

import com.vallenix.android.common.data.BaseData;

/** The settings of a conversation (IMApis). */
public class ConversationConfig extends BaseData {
}
