package com.vallenix.android.business.salecenter.data;

import com.vallenix.android.common.data.BaseData;

/** The labels a buyer chose, sent to pick the SPU's content. */
public class LabelRequest extends BaseData {
}
