package com.vallenix.android.module.pay.data;

import com.vallenix.android.common.data.BaseData;

/** The pre-order information of a product (PayKeApis.getPreOrderInfos); nothing built reads its members. */
public class PreOrderInfoWrapper extends BaseData {
}
