/*
 * Product option inside a content set's subject, extending ProductInfo with a selection flag and
 * read-only sale details such as duration, notes and redeem data. Only the selection flag has a
 * setter; OptionAdapter flips it so chips render activated and earlier choices can be restored.
 */
package com.vallenix.android.module.pay.contentset;

import com.vallenix.android.module.pay.activity.base_new.ProductInfo;

import unnamed.SelectionHelper;

public class ContentProductInfo extends ProductInfo implements SelectionHelper.Selectable {
    /**
     * Not reset by this class; callers clear other options' flags themselves.
     */
    private boolean selected;
    private long validDuration;
    private String note;
    private String agreementDesc;
    private String promotionSlogan;

    private boolean canRedeem;
    private int redeemInterviewRemarkCount;
    private long useReservationId;

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCanRedeem() {
        return canRedeem;
    }

    public int getRedeemInterviewRemarkCount() {
        return redeemInterviewRemarkCount;
    }

    public String getPromotionSlogan() {
        return promotionSlogan;
    }

    public long getValidDuration() {
        return validDuration;
    }

    public String getNote() {
        return note;
    }

    public String getAgreementDesc() {
        return agreementDesc;
    }

    public long getUseReservationId() {
        return useReservationId;
    }
}
