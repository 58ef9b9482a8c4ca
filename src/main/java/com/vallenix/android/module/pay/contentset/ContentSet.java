/*
 * Model of a content set for sale, holding its title, price range, sale window and counters, type,
 * display elements and per-subject product lists, plus a ContentSets wrapper for a list of sets.
 * Getters return the stored fields directly, so lists can be null.
 */
package com.vallenix.android.module.pay.contentset;

import com.vallenix.android.business.sales_view.SalesElement;
import com.vallenix.android.common.data.BaseData;

import java.util.Collections;
import java.util.List;

public class ContentSet extends BaseData {
    public static final int TYPE_FULL_SUBJECT = 4;
    public static final int TYPE_SINGLE_SUBJECT = 3;
    public static final int TYPE_ONE2ONE = 2;
    private String title;
    private String desc;
    private long id;
    private int sales;
    private float floorPrice;
    private float topPrice;
    private int salesLimit;
    private int saleStatus;
    private int type;
    private ContentDescription contentDescription;
    private String promotionSlogan;
    private long startSaleTime;
    private long stopSaleTime;
    /**
     * Read by OptionAdapter, which needs it non-empty and calls get(0) on it.
     */
    private List<SubjectContent> subjectContents;

    public List<SalesElement> getElements() {
        // Returns an empty list only when contentDescription is null; a description without
        // elements still returns its null field.
        return contentDescription == null ? Collections.emptyList() : contentDescription.elements;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }

    public String getPromotionSlogan() {
        return promotionSlogan;
    }

    public int getSales() {
        return sales;
    }

    public float getFloorPrice() {
        return floorPrice;
    }

    public float getTopPrice() {
        return topPrice;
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

    public int getSaleStatus() {
        return saleStatus;
    }

    public String getTitle() {
        return title;
    }

    public List<SubjectContent> getSubjectContents() {
        return subjectContents;
    }

    static class ContentDescription extends BaseData {
        private List<SalesElement> elements;

        private ContentDescription() {}
    }

    public static class ContentSets extends BaseData {
        /**
         * Assumed non-null by ContentSetsPagerAdapter, which calls size on it when building pages.
         */
        private List<ContentSet> contentSets;

        public List<ContentSet> getContentSets() {
            return contentSets;
        }
    }
}
