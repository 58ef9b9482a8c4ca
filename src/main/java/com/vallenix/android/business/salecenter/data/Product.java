/*
 * Data for a product that can be bought. It extends SaleInfo with an id, a content type, a
 * business context string, purchase gating, an invite-code switch, and the steps needed before or
 * after an order (address, user forms, agreement). Gson annotations let the id and the type be
 * read from several JSON key names. Setters exist for building or changing a product in code, but
 * canBuy and canBuyHint can only be read.
 */
package com.vallenix.android.business.salecenter.data;

import com.google.gson.annotations.SerializedName;

public class Product extends SaleInfo {

    /**
     * Gson fills this from "productId", or from "id" or "contentId" when one of those appears
     * instead; if more than one is present, the last one in the JSON wins.
     */
    @SerializedName(alternate={"id", "contentId"}, value="productId")
    private long productId;
    private ContentDescription contentDescription;

    public ContentDescription getContentDescription() {
        return contentDescription;
    }

    /**
     * Read from "contentType", or from "type" when that key is used instead.
     */
    @SerializedName(alternate={"type"}, value="contentType")
    private int contentType;
    private String bizContext;
    /**
     * 是否可购买
     */
    private boolean canBuy = true;

    private String canBuyHint;

    /**
     * Only its sign matters in this class: isInviteCodeEnable checks whether it is positive.
     */
    private int dealPlanId;
    // 邀请码显示 0-不显示 1-显示
    public boolean isInviteCodeEnable() {
        // For example, a dealPlanId of 0 or -3 gives false, and 12 gives true.
        return dealPlanId > 0;
    }

    public void setInviteCodeEnable(boolean inviteCodeEnable) {
        // Stores 1 or 0, which keeps isInviteCodeEnable in step with the flag passed; any earlier
        // plan id value is replaced.
        this.dealPlanId = inviteCodeEnable ? 1 : 0;
    }

    /**
     * attachment
     */
    // 是否填写地址信息
    private boolean hasAddress;
    // 选课前是否填写 用户信息表单
    private boolean hasUserFormBeforeOrder;
    // 选课后是否填写 用户信息表单
    private boolean hasUserFormAfterOrder;
    // 是否需要填写 承诺
    private boolean needAgreement;
    // 如果需要填写，需要重定向到 承诺内容url
    private String agreementUrl;

    public long getProductId() {
        return productId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getBizContext() {
        return bizContext;
    }

    public boolean isHasAddress() {
        return hasAddress;
    }

    public boolean isHasUserFormBeforeOrder() {
        return hasUserFormBeforeOrder;
    }

    public boolean isHasUserFormAfterOrder() {
        return hasUserFormAfterOrder;
    }

    public boolean isNeedAgreement() {
        return needAgreement;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setBizContext(String bizContext) {
        this.bizContext = bizContext;
    }

    public void setHasAddress(boolean hasAddress) {
        this.hasAddress = hasAddress;
    }

    public void setHasUserFormBeforeOrder(boolean hasUserFormBeforeOrder) {
        this.hasUserFormBeforeOrder = hasUserFormBeforeOrder;
    }

    public void setHasUserFormAfterOrder(boolean hasUserFormAfterOrder) {
        this.hasUserFormAfterOrder = hasUserFormAfterOrder;
    }

    public void setNeedAgreement(boolean needAgreement) {
        this.needAgreement = needAgreement;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public boolean isCanBuy() {
        // Defaults to true (see the field above); canBuyHint has no default and stays null unless
        // the data sets it.
        return canBuy;
    }

    public String getCanBuyHint() {
        return canBuyHint;
    }
}
