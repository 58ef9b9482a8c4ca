package com.vallenix.android.module.vip.pay;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** One titled block of a membership sale centre's products. */
public class MemberProductGroupInfo extends BaseData {
    private String title;
    private String recommendDesc;
    private List<MemberProductInfo> products;

    public String getTitle() {
        return title;
    }

    public String getRecommendDesc() {
        return recommendDesc;
    }

    public List<MemberProductInfo> getProducts() {
        return products;
    }
}
