package com.vallenix.android.business.salecenter.data;

import com.vallenix.android.common.data.BaseData;

/** A product's description, in modules of sales elements. */
public class ProductDescription extends BaseData {

    /** One module of the description, loaded on its own. */
    public static class SaleElementGroup extends BaseData {
    }
}
