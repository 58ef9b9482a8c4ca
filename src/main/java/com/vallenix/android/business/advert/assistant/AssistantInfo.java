package com.vallenix.android.business.advert.assistant;

import com.vallenix.android.common.data.BaseData;

/** The user's assistant (MarketApi), read by Gson. */
public class AssistantInfo extends BaseData {
}
