package com.vallenix.android.business.salecenter.data;

import com.vallenix.android.common.data.BaseData;

/** One label of a content SPU (a subject, a term...) as the server sends it. */
public class SPULabel extends BaseData {
}
