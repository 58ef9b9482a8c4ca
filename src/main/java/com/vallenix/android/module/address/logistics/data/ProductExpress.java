package com.vallenix.android.module.address.logistics.data;

import com.vallenix.android.common.data.BaseData;

/** What an express parcel holds. */
public class ProductExpress extends BaseData {

    /** A set of products sent in one parcel, and how many of them. */
    public static class ProductSet extends BaseData {
        private String productSetName;
        private int quantity;

        public ProductSet() {
        }

        public ProductSet(String productSetName, int quantity) {
            this.productSetName = productSetName;
            this.quantity = quantity;
        }

        public String getProductSetName() {
            return productSetName;
        }

        public int getQuantity() {
            return quantity;
        }
    }
}
