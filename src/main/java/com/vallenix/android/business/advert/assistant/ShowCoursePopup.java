package com.vallenix.android.business.advert.assistant;

import com.vallenix.android.common.data.BaseData;

/** Whether the course popup shows (MarketApi), read by Gson. */
public class ShowCoursePopup extends BaseData {
}
