package com.vallenix.android.module.zixi.gridroom.data;

import com.vallenix.android.common.data.BaseData;

/** The praise counts of an exercise room lesson's users (ZixiKeApi). The build reads none of its fields yet. */
public class PraiseStata extends BaseData {
}
