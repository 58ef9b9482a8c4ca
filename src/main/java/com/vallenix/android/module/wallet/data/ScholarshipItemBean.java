package com.vallenix.android.module.wallet.data;

import com.vallenix.android.common.data.BaseData;

/**
 * One scholarship item (WalletApi), read by Gson: its status (1 processing, -100 failed, 100 done),
 * title, time (epoch milliseconds), amount in cents and whether it adds to the balance.
 */
public class ScholarshipItemBean extends BaseData {
    private int status;
    private String title;
    private long createdTime;
    private long amountCent;
    private boolean addition;

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getAmountCent() {
        return amountCent;
    }

    public boolean isAddition() {
        return addition;
    }
}
