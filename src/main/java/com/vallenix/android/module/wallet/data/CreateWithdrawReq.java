package com.vallenix.android.module.wallet.data;

import com.vallenix.android.common.data.BaseData;

/** A withdrawal the user asks for (WalletApi), written by Gson: the account, its type, the name and the amount in cents. */
public class CreateWithdrawReq extends BaseData {
    private String accountType;
    private String account;
    private int amountCent;
    private String realName;

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAmountCent(int amountCent) {
        this.amountCent = amountCent;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
