package com.vallenix.android.gwy.mkjxk.data;

import com.vallenix.android.common.data.BaseData;

/** A reservation of an analysis lesson to save or change. The app reads none of its fields yet. */
public class ReservationRequest extends BaseData {
}
