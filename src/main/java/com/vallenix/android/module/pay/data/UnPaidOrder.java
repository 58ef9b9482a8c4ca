package com.vallenix.android.module.pay.data;

import com.vallenix.android.common.data.BaseData;

/** The user's order of a product that is made and not yet paid; createNew: a new order is to be made all the same. */
public class UnPaidOrder extends BaseData {
    private long orderId;
    private boolean createNew;
    private String title;
    private float payFee;

    public long getOrderId() {
        return orderId;
    }

    public boolean isCreateNew() {
        return createNew;
    }

    public String getTitle() {
        return title;
    }

    public float getPayFee() {
        return payFee;
    }
}
