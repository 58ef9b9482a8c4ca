/*
 * A study-room product option for purchase. It adds redemption, validity, note and agreement text
 * fields to ProductInfo, and keeps its own selection flag through the isSelected and setSelected
 * overrides. The added fields have only getters, so they are filled from outside this class.
 */
package com.vallenix.android.module.zixi.buy;

import com.vallenix.android.module.pay.activity.base_new.ProductInfo;

public class ZixiProductInfo extends ProductInfo {

    /**
     * Selection state for the product; only setSelected changes it.
     */
    private boolean selected;

    private boolean canRedeem;
    private int redeemInterviewRemarkCount;
    private String promotionSlogan;
    private long validDuration;
    private String note;
    private String agreementDesc;
    private long useReservationId;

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

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
