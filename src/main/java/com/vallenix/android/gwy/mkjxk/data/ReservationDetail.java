package com.vallenix.android.gwy.mkjxk.data;

import com.vallenix.android.common.data.BaseData;

/** The user's reservation of an analysis lesson. The app reads none of its fields yet. */
public class ReservationDetail extends BaseData {
}
