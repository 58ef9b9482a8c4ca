/*
 * SPU detail data that adds, on top of SaleInfo's shared sale fields, the course the user chose
 * and its labels, the label groups to pick from, and a price display type with floor and top
 * prices. There are no setters, so every field keeps the value filled in from outside the class.
 */
package com.vallenix.android.business.salecenter.data;

import java.util.List;

public class ContentSPUDetail extends SaleInfo {
    // spu详情
    private int id;
    /**
     * Read through getPriceDisplayType; this class gives the code no meaning, and the bounds it
     * goes with are the floorPrice and topPrice fields at the end.
     */
    private int priceDisplayType;
    /**
     * 热门-用户是否选择课程
     * true 选了课程  false默认课程
     */
    private boolean hasUserChosenContent;

    /**
     * 热门-用户是否选择标签/填写标签 true 填了
     */
    private boolean hasUserChosenLabels;
    /**
     * 选中的课程
     */
    private Product chosenContent;
    /**
     * 选中课程的标签
     */
    private List<SPULabel> chosenContentLabels;

    /**
     * 标签组列表
     */
    private List<SPULabelGroup> labels;

    public int getPriceDisplayType() {
        return priceDisplayType;
    }

    public int getId() {
        return id;
    }

    public boolean isHasUserChosenContent() {
        return hasUserChosenContent;
    }

    public boolean isHasUserChosenLabels() {
        return hasUserChosenLabels;
    }

    public Product getChosenContent() {
        return chosenContent;
    }

    public List<SPULabel> getChosenContentLabels() {
        return chosenContentLabels;
    }

    public List<SPULabelGroup> getLabels() {
        return labels;
    }

    public float getFloorPrice() {
        return floorPrice;
    }

    public float getTopPrice() {
        return topPrice;
    }

    /**
     * Declared after the getters, but read through getFloorPrice and getTopPrice just like the
     * fields above; the pair holds the low and high ends of the price.
     */
    private float floorPrice;
    private float topPrice;
}
