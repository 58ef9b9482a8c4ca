package com.vallenix.android.essay.correct_count.pay;

import com.vallenix.android.module.pay.activity.base_new.ProductInfo;

/** A correction product on sale with how many of it the user picks. */
public class EssayProductInfoAndCount {

    private ProductInfo productInfo;
    private int count;

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** The price paid for the count picked. */
    public float getTotalPrice() {
        return productInfo == null ? 0 : productInfo.getPayPrice() * count;
    }
}
