package com.vallenix.android.training_camp.buy.pay;

import com.vallenix.android.module.pay.activity.base_new.ProductInfo;

/** A camp product that a product set's exam content sells; chosen in the camp's buy sheet. */
public class CampProductInfo extends ProductInfo {
}
