package com.vallenix.android.servant.data.pay;

import com.vallenix.android.common.data.BaseData;

/**
 * An order the server signed for the Alipay client: the fields that go into the order string.
 */
public class AlipayOrder extends BaseData {

    private String body;
    private String notifyUrl;
    private String outTradeNum;
    private String partner;
    private String seller;
    private String subject;
    private double totalFee;
    private String sign;
    private String signType;

    public String getBody() {
        return body;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOutTradeNum() {
        return outTradeNum;
    }

    public String getPartner() {
        return partner;
    }

    public String getSeller() {
        return seller;
    }

    public String getSubject() {
        return subject;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public String getSign() {
        return sign;
    }

    public String getSignType() {
        return signType;
    }
}
