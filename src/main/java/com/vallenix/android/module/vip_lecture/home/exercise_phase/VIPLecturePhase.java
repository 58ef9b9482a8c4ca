package com.vallenix.android.module.vip_lecture.home.exercise_phase;

import com.vallenix.android.common.data.BaseData;

/** A phase of a VIP lecture with its day plans. */
public class VIPLecturePhase extends BaseData {

    /** One item of a day plan. */
    public static class DayPlanModuleItem extends BaseData {
    }
}
