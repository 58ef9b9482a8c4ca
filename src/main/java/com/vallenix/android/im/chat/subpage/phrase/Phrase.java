package com.vallenix.android.im.chat.subpage.phrase;

import com.vallenix.android.common.data.BaseData;

/** A saved quick phrase of the chat (IMApis). */
public class Phrase extends BaseData {
}
