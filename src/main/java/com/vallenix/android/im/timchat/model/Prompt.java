package com.vallenix.android.im.timchat.model;

import com.vallenix.android.common.data.BaseData;

/** A prompt shown in a conversation (IMApis). */
public class Prompt extends BaseData {
}
