/*
 * Sale fields shared by Product, ContentSPUDetail and GuideCenter.SaleCenter: sale status and
 * counts, a sale window as millisecond values, a title, a display price and a pay price, and the
 * customer service setup. Of these, only title, price and payPrice have setters. The nested
 * KeFuConfig and KefuInfo use public fields, and three of them are filled from JSON keys with
 * other names (robotName, contentName, config).
 */
package com.vallenix.android.business.salecenter.data;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * SPU/SKU 公共售卖数据
 */
public class SaleInfo extends BaseData {

    private String promotionSlogan;
    // 销售状态
    private int status;
    // 销售数量
    private int sales;
    // 限售数量
    private int salesLimit;
    // 开售时间毫秒数
    private long startSaleTime;
    // 结束销售时间毫秒数
    private long stopSaleTime;
    // 销售内容名称
    private String title;
    // 单价(显示用金额)
    private float price;
    // 付款金额
    private float payPrice;
    // 该售卖内容的客服话术配置
    private KeFuConfig keFuConfig;

    /**
     * Reached through KeFuConfig.kefuInfo, which Gson fills from the JSON object named "config";
     * its fields are public and have no accessors.
     */
    public static class KefuInfo extends BaseData {
        // 售卖中心id或系统公共客服id
        public int id;
        // 电话
        public String phone;
        // 当前售卖中心IMAccountName
        @SerializedName("robotName")
        public String imAccount;
        // 当前售卖中心skillGroup
        public String skillGroup;
    }

    /**
     * Per-sale customer service settings, read through getKeFuConfig; hasOnlineChat selects
     * between online and offline handling, as its comment says.
     */
    public static class KeFuConfig extends BaseData {
        /**
         * true -> 进行正常在线接待
         * false -> 展示离线接待
         */
        public boolean hasOnlineChat;
        /**
         * 是否有电话支持
         */
        public boolean hasPhoneSupport;

        /**
         * 当前售卖的title
         */
        @SerializedName("contentName")
        public String salesTitle;

        /**
         * 售卖中心配置
         */
        @SerializedName("config")
        public KefuInfo kefuInfo;

        /**
         * Returns salesTitle, which comes from the "contentName" key and is separate from
         * SaleInfo's own title field and getTitle.
         */
        public String getTitle() {
            return salesTitle;
        }
    }

    public String getPromotionSlogan() {
        return promotionSlogan;
    }

    public int getStatus() {
        return status;
    }

    public int getSales() {
        return sales;
    }

    public int getSalesLimit() {
        return salesLimit;
    }

    public long getStartSaleTime() {
        return startSaleTime;
    }

    public long getStopSaleTime() {
        return stopSaleTime;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Held as a float, which keeps about seven significant digits, so an amount such as 1999.99 is
     * stored as the nearest float value.
     */
    public float getPrice() {
        return price;
    }

    public float getPayPrice() {
        return payPrice;
    }

    public KeFuConfig getKeFuConfig() {
        return keFuConfig;
    }

    /**
     * title, price and payPrice are the only fields of this class with setters; every other sale
     * field here can only be read.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setPayPrice(float payPrice) {
        this.payPrice = payPrice;
    }
}
