package com.vallenix.android.ke.detail;

/**
 * A lecture product (SPU) with its variants (KeApis.getLectureSPUDetail); read by Gson.
 */
public class LectureSPUDetail {

    /** One lecture of the product as it is sold: the lecture, its price and whether the user has paid for it. */
    public static class LectureForSale extends com.vallenix.android.business.ke.data.Lecture {
        private float payPrice;
        private boolean paid;

        public float getPayPrice() {
            return payPrice;
        }

        public boolean isPaid() {
            return paid;
        }
    }
}
