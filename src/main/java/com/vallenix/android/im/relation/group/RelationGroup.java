package com.vallenix.android.im.relation.group;

import com.vallenix.android.common.data.BaseData;

/** A relation group of friends (IMApis). */
public class RelationGroup extends BaseData {
}
