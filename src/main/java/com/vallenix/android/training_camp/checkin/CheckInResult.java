package com.vallenix.android.training_camp.checkin;

import com.vallenix.android.common.data.BaseData;

/** The server's answer to one check-in. */
public class CheckInResult extends BaseData {
}
