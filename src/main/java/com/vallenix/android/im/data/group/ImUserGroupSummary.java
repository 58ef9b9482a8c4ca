package com.vallenix.android.im.data.group;

import com.vallenix.android.common.data.BaseData;

/** The summary of a user's IM group (IMApis). */
public class ImUserGroupSummary extends BaseData {
}
