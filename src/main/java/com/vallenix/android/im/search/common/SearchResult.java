package com.vallenix.android.im.search.common;

import com.vallenix.android.common.data.BaseData;

/** The result of a message search (IMApis). */
public class SearchResult extends BaseData {
}
