package com.vallenix.android.module.pay.orderlist;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** An order of the user: its products, what it costs and whether it is paid. */
public class UserOrder extends BaseData {
    /** {@link #getStatus()}: made, not paid. */
    public static final int STATUS_UNPAID = 0;

    private long id;
    private int status;
    private String statusStr;
    private float totalFee;
    private float payFee;
    private long createdTime;
    private List<UserOrderItem> items;

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public float getTotalFee() {
        return totalFee;
    }

    public float getPayFee() {
        return payFee;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public List<UserOrderItem> getItems() {
        return items;
    }
}
