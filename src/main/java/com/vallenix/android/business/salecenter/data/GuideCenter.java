/*
 * Sale guide data as a tree. A GuideCenter has a title and a list of SaleGuide entries. Each
 * SaleGuide has a FAQ url, a selected flag, a ContentDescription and a list of SaleCenter items,
 * and each SaleCenter adds a price display type and price bounds to SaleInfo. The only field that
 * can change after loading is SaleGuide.selected, and a guide shows only the first of its centers.
 */
package com.vallenix.android.business.salecenter.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

import unnamed.CollectionUtils;

public class GuideCenter extends BaseData {
    private int id;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    // 售卖导购描述，供前端展示
    private String title;
    // 售卖导购列表
    private List<SaleGuide> saleGuides;

    /**
     * priceDisplayType pairs with the two constants below; floorPrice and topPrice give the bounds
     * used in the range case.
     */
    public static class SaleCenter extends SaleInfo {
        /**
         * 代表展示单个价格，如 399元、1999元
         */
        public static final int TYPE_PRICE_DISPLAY_SINGLE = 0;
        /**
         * 代表展示价格区间
         */
        public static final int TYPE_PRICE_DISPLAY_RANGE = 1;
        private int id;
        private int priceDisplayType;
        private float floorPrice;
        private float topPrice;

        public int getId() {
            return id;
        }

        public int getPriceDisplayType() {
            return priceDisplayType;
        }

        public float getFloorPrice() {
            return floorPrice;
        }

        public float getTopPrice() {
            return topPrice;
        }
    }
    public static class SaleGuide extends BaseData {
        private int id;
        private String title;
        private boolean selected;
        private String saleFAQUrl;
        private List<SaleCenter> saleCenters;

        private ContentDescription contentDescription;

        public String getSaleFAQUrl() {
            return saleFAQUrl;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Lets a caller mark which guide is chosen in place, without building new data.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public ContentDescription getContentDescription() {
            return contentDescription;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        // 取第一个售卖中心，列表为空时返回 null
        public SaleCenter getSaleCenter() {
            // Only index 0 can ever be reached; saleCenters has no getter, so the other centers
            // cannot be read through this class.
            return CollectionUtils.isEmpty(saleCenters) ? null : saleCenters.get(0);
        }
    }

    /**
     * Returns the stored list itself, so changing it also changes this GuideCenter.
     */
    public List<SaleGuide> getSaleGuides() {
        return saleGuides;
    }
}
