/*
 * Carries one banner and a list of hot entries, each a RecommendInfo whose payload is parsed only
 * when read.
 */
package com.vallenix.android.moment.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * 帖子推荐页相关信息
 */
public class RecommendWrapper extends BaseData {
    private RecommendBanner recommendBanner;
    private List<RecommendInfo> hotList;

    public RecommendBanner getRecommendBanner() {
        return recommendBanner;
    }

    public List<RecommendInfo> getHotList() {
        return hotList;
    }
}
