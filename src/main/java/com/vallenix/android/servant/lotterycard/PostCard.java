package com.vallenix.android.servant.lotterycard;

import com.vallenix.android.common.data.BaseData;

/**
 * One postcard of a package and how many of it the user holds (0: not got yet).
 */
public class PostCard extends BaseData {

    private int lotteryCardType;
    private int lotteryCardAwardId;
    private String imageUrl;
    private String imageCompressedUrl;
    private int count;

    public int getLotteryCardType() {
        return lotteryCardType;
    }

    public int getLotteryCardAwardId() {
        return lotteryCardAwardId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageCompressedUrl() {
        return imageCompressedUrl;
    }

    public int getCount() {
        return count;
    }
}
