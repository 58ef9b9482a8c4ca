package com.vallenix.android.im.chat.input.emoticon;

import com.vallenix.android.common.data.BaseData;

/** The emoticons of a user (IMApis). */
public class EmoticonResult extends BaseData {
}
