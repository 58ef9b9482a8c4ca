package com.vallenix.android.moment.question.pay;

import com.vallenix.android.common.data.BaseData;

/** A product of the question-answering service (asking a replier, or watching an answer), prices in yuan. */
public class MomentProductInfo extends BaseData {
    private long productId;
    private int contentType;
    private String title;
    private float price;
    private float payPrice;

    public long getProductId() {
        return productId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getTitle() {
        return title;
    }

    public float getPrice() {
        return price;
    }

    public float getPayPrice() {
        return payPrice;
    }
}
