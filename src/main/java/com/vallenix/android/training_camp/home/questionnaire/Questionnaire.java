package com.vallenix.android.training_camp.home.questionnaire;

import com.vallenix.android.common.data.BaseData;

/** The questionnaire a camp asks before its sub exercises. */
public class Questionnaire extends BaseData {
}
