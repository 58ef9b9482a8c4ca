package com.vallenix.android.business.advert.assistant;

import com.vallenix.android.common.data.BaseData;

/** The assistant's entrance (MarketApi), read by Gson. */
public class AssistantEntranceInfo extends BaseData {
}
