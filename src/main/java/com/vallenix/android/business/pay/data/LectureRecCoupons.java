package com.vallenix.android.business.pay.data;

/**
 * The coupons recommended for a lecture (KeApis.lectureActivitiesLectureRecCoupons); read by Gson.
 */
public class LectureRecCoupons {
}
