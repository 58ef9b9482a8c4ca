package com.vallenix.android.im.data.group;

import com.vallenix.android.common.data.BaseData;

/** The detail of a user's IM group (IMApis). */
public class ImUserGroupDetail extends BaseData {
}
