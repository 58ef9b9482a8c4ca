package com.vallenix.android.module.zixi.roomlist;

import com.vallenix.android.common.data.BaseData;

/** The exercise study rooms of a lecture (ZixiKeApi). The build reads none of its fields yet. */
public class RoomsData extends BaseData {
}
