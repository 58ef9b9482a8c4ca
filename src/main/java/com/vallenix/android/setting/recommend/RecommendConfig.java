/*
 * Holds four recommendation permissions parsed from JSON keys. The Java field names serve as
 * reflection keys in RecommendSwitchActivity.SwitchItem.
 */
package com.vallenix.android.setting.recommend;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class RecommendConfig extends BaseData {

  @SerializedName("allowDiscountRecommend")
  public boolean discount;

  @SerializedName("allowLectureRecommend")
  public boolean lecture;

  @SerializedName("allowNotify")
  public boolean notify;

  @SerializedName("allowCommunityRecommend")
  public boolean community;

}
