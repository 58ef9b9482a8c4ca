package com.vallenix.android.business.pay.data;

import com.vallenix.android.common.data.BaseData;

/** An order the server made: its id, the fee to pay and what the payment channel needs to take it. */
public class PayOrder extends BaseData {
    private long id;
    private float payFee;
    private int status;
    private String payInfo;

    public long getId() {
        return id;
    }

    public float getPayFee() {
        return payFee;
    }

    public int getStatus() {
        return status;
    }

    public String getPayInfo() {
        return payInfo;
    }
}
