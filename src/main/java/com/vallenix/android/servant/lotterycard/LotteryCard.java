package com.vallenix.android.servant.lotterycard;

import com.vallenix.android.common.data.BaseData;

/**
 * One scratch card as the server hands it out: its type (0 no prize, 1 a postcard, 2 an award to
 * claim), the texts shown over and under it, the postcard image id and the award id.
 */
public class LotteryCard extends BaseData {

    private int type;
    private String desc;
    private String tip;
    private String imageId;
    private int awardId;

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public String getTip() {
        return tip;
    }

    public String getImageId() {
        return imageId;
    }

    public int getAwardId() {
        return awardId;
    }
}
