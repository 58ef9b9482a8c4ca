package com.vallenix.android.module.vip.cram.data;

import com.vallenix.android.common.data.BaseData;

/** The daily cram's home ({@link com.vallenix.android.module.vip.cram.VipCramApis}); nothing in the tree reads its members. */
public class CramItemBean extends BaseData {
}
