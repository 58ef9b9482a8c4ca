package com.vallenix.android.servant.lotterycard;

import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * A named set of postcards.
 */
public class PostCardPackage extends BaseData {

    private String name;
    private List<PostCard> cards = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<PostCard> getCards() {
        return cards;
    }
}
