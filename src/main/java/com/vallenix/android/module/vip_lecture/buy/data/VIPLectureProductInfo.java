package com.vallenix.android.module.vip_lecture.buy.data;

import com.vallenix.android.module.pay.activity.base_new.ProductInfo;

/** A VIP lecture's product, as its checkout is handed it. */
public class VIPLectureProductInfo extends ProductInfo {
}
