package com.vallenix.android.training_camp.checkin;

import com.vallenix.android.common.data.BaseData;

/** A camp's check-in calendar, as the server answers it (the check-in screen reads it). */
public class CheckInData extends BaseData {
}
