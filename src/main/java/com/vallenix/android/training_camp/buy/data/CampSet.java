/*
 * Data for one training camp sale, read from JSON through Gson names and Serializable so the
 * fragment can take it from its Bundle arguments. It provides the price range through PriceInfo,
 * the sale window and seat counts that drive the countdown, the sales layout elements and the
 * customer-support config. SaleCenters wraps a list of camps.
 */
package com.vallenix.android.training_camp.buy.data;

import com.vallenix.android.business.sales_view.SalesElement;
import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import unnamed.PriceInfo;

public class CampSet extends BaseData implements PriceInfo, Serializable {

    private float floorPrice;

    private float topPrice;

    /**
     * Public field used by the fragment as the key when fetching product sets.
     */
    public long id;

    private boolean userHasShuati; //是否报名了刷题
    private int userBuyContentId; //已报名刷题的内容id

    private SaleDesc saleDesc;
    private KeFuConfig keFuConfig;

    /**
     * Passed together with studentCount to the countdown updater, which renders the seat progress.
     */
    private int studentLimit;
    private int studentCount;

    /**
     * Compared by the fragment against System.currentTimeMillis(), so treated as epoch
     * milliseconds, as is stopSaleTime.
     */
    private long startSaleTime;

    private long stopSaleTime;

    private String tikuPrefix;

    private String title;

    private String topImageUrl;

    private String backdropImageUrl;

    private List<String> bottomImageUrls;

    public KeFuConfig getKeFuConfig() {
        return keFuConfig;
    }

    @Override
    public float getTopPrice() {
        return topPrice;
    }

    @Override
    public float getFloorPrice() {
        return floorPrice;
    }

    /**
     * A missing sale description yields an immutable empty list rather than null. A present
     * description returns its elements list as stored.
     */
    public List<SalesElement> getSalesElements() {
        return saleDesc != null ? saleDesc.elements : Collections.emptyList();
    }

    public long getStartSaleTime() {
        return startSaleTime;
    }

    public long getStopSaleTime() {
        return stopSaleTime;
    }

    public int getStudentLimit() {
        return studentLimit;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public int getUserBuyContentId() {
        return userBuyContentId;
    }

    public boolean isUserHasShuati() {
        return userHasShuati;
    }

    public void setUserHasShuati(boolean userHasShuati) {
        this.userHasShuati = userHasShuati;
    }

    public String getTikuPrefix() {
        return tikuPrefix;
    }

    public String getTitle() {
        return title;
    }

    public String getTopImageUrl() {
        return topImageUrl;
    }

    public String getBackdropImageUrl() {
        return backdropImageUrl;
    }

    public List<String> getBottomImageUrls() {
        return bottomImageUrls;
    }

    /**
     * Holds only the layout elements, which are reached through getSalesElements.
     */
    static class SaleDesc extends BaseData implements Serializable {

        private List<SalesElement> elements;

        private SaleDesc() {}
    }

    public static class KeFuConfig extends BaseData implements Serializable {
        public boolean hasPhoneSupport;
        /**
         * When true, the fragment adds a scroll listener that drives the host's help entry.
         */
        public boolean hasOnlineChat;
        /**
         * The JSON key contentName fills salesTitle, which getTitle returns.
         */
        @SerializedName("contentName")
        public String salesTitle;
        @SerializedName("config")
        public KefuInfo kefuInfo;

        public String getTitle() {
            return salesTitle;
        }
    }

    public static class KefuInfo extends BaseData implements Serializable {
        public int id;
        public String phone;
        public String skillGroup;
        /**
         * Filled from the robotName key.
         */
        @SerializedName("robotName")
        public String imAccount;
    }

    public static class SaleCenters extends BaseData {
        private List<CampSet> saleCenters;

        public List<CampSet> getSaleCenters() {
            return saleCenters;
        }
    }
}
