package com.vallenix.android.module.pay.orderlist;

import com.vallenix.android.business.ke.data.Lecture;
import com.vallenix.android.common.data.BaseData;

/** One product of a user's order. */
public class UserOrderItem extends BaseData {
    private long productId;
    private int contentType;
    private String contentTitle;
    private String contentThumbUrl;
    private int quantity;
    private float payFee;
    private Lecture lectureSummary;

    public long getProductId() {
        return productId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentThumbUrl() {
        return contentThumbUrl;
    }

    public int getQuantity() {
        return quantity;
    }

    public float getPayFee() {
        return payFee;
    }

    /** The lecture this item is, for a lecture; null otherwise. */
    public Lecture getLectureSummary() {
        return lectureSummary;
    }
}
