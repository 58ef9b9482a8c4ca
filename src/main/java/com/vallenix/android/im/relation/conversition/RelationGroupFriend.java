package com.vallenix.android.im.relation.conversition;

import com.vallenix.android.common.data.BaseData;

/** A friend in a relation group (IMApis). */
public class RelationGroupFriend extends BaseData {
}
