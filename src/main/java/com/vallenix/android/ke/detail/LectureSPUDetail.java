package com.vallenix.android.ke.detail;

import java.util.List;

/**
 * A lecture product (SPU) with its variants (KeApis.getLectureSPUDetail): its title, price range,
 * the labels its variants are chosen by and the lecture chosen; read by Gson.
 */
public class LectureSPUDetail {
    private long id;
    private String title;
    private float floorPrice;
    private float topPrice;
    private List<String> labels;
    private LectureForSale chosenLecture;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public float getFloorPrice() {
        return floorPrice;
    }

    public float getTopPrice() {
        return topPrice;
    }

    public List<String> getLabels() {
        return labels;
    }

    public LectureForSale getChosenLecture() {
        return chosenLecture;
    }

    /** One lecture of the product as it is sold: the lecture, its prices, discounts and whether the user has paid for it. */
    public static class LectureForSale extends com.vallenix.android.business.ke.data.Lecture {
        private float payPrice;
        private float originPrice;
        private float floorPrice;
        private float topPrice;
        private boolean paid;
        private Object grouponRule;
        private List<Discount> discounts;

        public float getPayPrice() {
            return payPrice;
        }

        public boolean isPaid() {
            return paid;
        }

        public float getOriginPrice() {
            return originPrice;
        }

        public float getFloorPrice() {
            return floorPrice;
        }

        public float getTopPrice() {
            return topPrice;
        }

        /** The group-buying rule; null when the lecture can't be bought in a group. */
        public Object getGrouponRule() {
            return grouponRule;
        }

        public List<Discount> getDiscounts() {
            return discounts;
        }
    }

    /** A discount on a lecture; show type 1 is the member price. */
    public static class Discount {
        private int showType;
        private float discountedPrice;

        public int getShowType() {
            return showType;
        }

        public float getDiscountedPrice() {
            return discountedPrice;
        }
    }
}
