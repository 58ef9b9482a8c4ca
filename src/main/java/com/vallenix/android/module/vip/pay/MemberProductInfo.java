package com.vallenix.android.module.vip.pay;

import com.vallenix.android.module.pay.activity.base_new.ProductInfo;

/** A membership product on sale (a month, a year...). */
public class MemberProductInfo extends ProductInfo {
}
