package com.vallenix.android.module.pk.data;

import com.vallenix.android.common.data.BaseData;

/** A message of the PK channel ({@link unnamed.PkSocketManager}): the PK it concerns; its kind says the rest. */
public class PkRspInfo extends BaseData {
    public int pkId;
}
