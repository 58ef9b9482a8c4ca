package com.vallenix.android.business.advert;

import com.vallenix.android.common.data.BaseData;

/** A lecture the card's mini banner recommends; read by Gson. */
public class RecLectureWrapper extends BaseData {
}
