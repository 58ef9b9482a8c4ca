package com.vallenix.android.business.salecenter.data;

import com.vallenix.android.common.data.BaseData;

/** A group of SPU labels the buyer picks one of. */
public class SPULabelGroup extends BaseData {
}
