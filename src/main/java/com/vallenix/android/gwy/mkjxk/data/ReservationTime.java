package com.vallenix.android.gwy.mkjxk.data;

import com.vallenix.android.common.data.BaseData;

/** A time the user can reserve an analysis lesson at. The app reads none of its fields yet. */
public class ReservationTime extends BaseData {
}
