package com.vallenix.android.business.advert.assistant;

import com.vallenix.android.common.data.BaseData;

/** The assistant's entrance (MarketApi), read by Gson. */
public class AssistantEntranceInfo extends BaseData {
    private boolean show;
    private String picUrl;
    private String link;

    public boolean isShow() {
        return show;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getLink() {
        return link;
    }
}
