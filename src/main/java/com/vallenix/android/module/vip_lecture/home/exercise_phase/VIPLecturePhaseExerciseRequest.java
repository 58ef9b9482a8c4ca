package com.vallenix.android.module.vip_lecture.home.exercise_phase;

import com.vallenix.android.common.data.BaseData;

/** Asks for the exercise of a day plan's item. */
public class VIPLecturePhaseExerciseRequest extends BaseData {
}
