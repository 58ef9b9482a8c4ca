package com.vallenix.android.im.search.chat;

import com.vallenix.android.common.data.BaseData;

/** A message found by a chat search (IMApis). */
public class SearchItem extends BaseData {
}
