/*
 * Holds a product together with the discount the user has selected and a default recommended
 * discount, and works out the price to pay from them. A selected discount takes priority over the
 * product's own price.
 */
package com.vallenix.android.module.pay.activity.base_new;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.pay.data.DiscountInfo;

public class ProductHub extends BaseData {

    private ProductInfo productInfo;
    // 当前选择的优惠
    private DiscountInfo selectedDiscountInfo;
    // 默认推荐优惠
    private DiscountInfo defaultDiscountInfo;

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public DiscountInfo getDefaultDiscountInfo() {
        return defaultDiscountInfo;
    }

    public void setDefaultDiscountInfo(DiscountInfo defaultDiscountInfo) {
        this.defaultDiscountInfo = defaultDiscountInfo;
    }

    public DiscountInfo getSelectedDiscountInfo() {
        return selectedDiscountInfo;
    }

    public void setSelectedDiscountInfo(DiscountInfo discountInfo) {
        this.selectedDiscountInfo = discountInfo;
    }

    /**
     * The default discount is not consulted; until a non-null selection is set, the product's
     * price is used.
     */
    public float getPayPrice() {
        if (selectedDiscountInfo != null) {
            return selectedDiscountInfo.getPayFee();
        }
        // Reached with no selection; productInfo must be set or this throws a
        // NullPointerException.
        return productInfo.getPayPrice();
    }
}
