package com.vallenix.android.ke.detail;

/**
 * A lecture product (SPU) with its variants (KeApis.getLectureSPUDetail); read by Gson.
 */
public class LectureSPUDetail {

    /** One lecture of the product as it is sold. */
    public static class LectureForSale {
    }
}
