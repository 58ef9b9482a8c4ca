package com.vallenix.android.module.pay.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** An order the app asks the server to make: the products, a shipping address when one is needed, the fee. */
public class RequestOrder extends BaseData {
    private List<Item> contents;
    private long userAddressId;
    private float payFee;
    private float totalFee;
    private String source;
    private boolean signAgreement;
    /** What the order is for besides its products (a question to watch), as the seller gave it. */
    private String bizContext;
    /** The coupon the order uses; none: not sent. */
    private Long couponId;
    /** The agreements the user signed for this order. */
    private List<Long> userSignedAgreementIds;
    /** The invitation code the user entered; none: not sent. */
    private String invitationCode;

    public void setUserSignedAgreementIds(List<Long> userSignedAgreementIds) {
        this.userSignedAgreementIds = userSignedAgreementIds;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public long getCouponId() {
        return couponId == null ? 0 : couponId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    /** One product of the order and how many of it. */
    public static class Item extends BaseData {
        private long productId;
        private int contentType;
        private int quantity;

        public long getProductId() {
            return productId;
        }

        public void setProductId(long productId) {
            this.productId = productId;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }

    public List<Item> getContents() {
        return contents;
    }

    public void setContents(List<Item> contents) {
        this.contents = contents;
    }

    public long getUserAddressId() {
        return userAddressId;
    }

    public void setUserAddressId(long userAddressId) {
        this.userAddressId = userAddressId;
    }

    public float getPayFee() {
        return payFee;
    }

    public void setPayFee(float payFee) {
        this.payFee = payFee;
    }

    public float getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(float totalFee) {
        this.totalFee = totalFee;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isSignAgreement() {
        return signAgreement;
    }

    public void setSignAgreement(boolean signAgreement) {
        this.signAgreement = signAgreement;
    }

    public String getBizContext() {
        return bizContext;
    }

    public void setBizContext(String bizContext) {
        this.bizContext = bizContext;
    }
}
