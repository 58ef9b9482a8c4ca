/*
 * A content set offered for sale. It holds the set's type, title, description, price range, sales
 * count and limit, sale window, status and promotion slogan, plus the sales layout elements that
 * describe it and its subject contents. Fields have only getters, so they are filled from outside
 * this class. ContentSets wraps the list of sets the buy screen receives.
 */
package com.vallenix.android.module.zixi.buy;

import com.vallenix.android.business.sales_view.SalesElement;
import com.vallenix.android.common.data.BaseData;

import java.util.Collections;
import java.util.List;

public class ZixiContentSet extends BaseData {

    /**
     * Named values for the type field.
     */
    public static final int TYPE_ONE2ONE = 2;
    public static final int TYPE_SINGLE_SUBJECT = 3;
    public static final int TYPE_FULL_SUBJECT = 4;

    private long id;
    private int type;
    private String title;
    private String desc;
    private String promotionSlogan;
    private float floorPrice;
    private float topPrice;
    private int sales;
    private int salesLimit;
    private long startSaleTime;
    private long stopSaleTime;
    private int saleStatus;
    private ZixiContentSet.ContentDescription contentDescription;
    private List<ZixiSubjectContent> subjectContents;

    /**
     * Returns an empty list when there is no description, so callers need not check that case; a
     * description whose elements list is absent still yields null.
     */
    public List<SalesElement> getElements() {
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

    public List<ZixiSubjectContent> getSubjectContents() {
        return subjectContents;
    }

    /**
     * Holds only the layout elements; its private constructor keeps other classes from creating it
     * directly.
     */
    static class ContentDescription extends BaseData {

        private List<SalesElement> elements;

        private ContentDescription() {}
    }

    public static class ContentSets extends BaseData {

        private List<ZixiContentSet> contentSets;

        /**
         * May be null when no list was filled in; ZixiBuyActivity.setupTabs substitutes an empty
         * list.
         */
        public List<ZixiContentSet> getContentSets() {
            return contentSets;
        }
    }
}
