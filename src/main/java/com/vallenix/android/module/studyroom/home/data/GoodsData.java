package com.vallenix.android.module.studyroom.home.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * A study-room good of a place (StudyRoomApi goods lists) or a card the user has bought (the
 * purchase queries): its name, price in yuan, expiry text, note, the place's name and the product
 * body the pay screen takes (contentBody, null when the server sent none).
 */
public class GoodsData extends BaseData {
    private String goodsName;
    private String expireStr;
    private String priceYuan;
    private String note;
    private String placeName;
    private String contentBody;

    public String getGoodsName() {
        return goodsName;
    }

    public String getExpireStr() {
        return expireStr;
    }

    public String getPriceYuan() {
        return priceYuan;
    }

    public String getNote() {
        return note;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getContentBody() {
        return contentBody;
    }

    /** Minutes of study time (usertime goods). */
    public static class DurationCard extends GoodsData {
    }

    /** A card for a number of visits, usable in the rooms named. */
    public static class TimesCard extends GoodsData {
        private List<String> usableRooms;

        public List<String> getUsableRooms() {
            return usableRooms;
        }
    }

    /** A card for a period of days. */
    public static class PeriodCard extends GoodsData {
    }

    /** A times card the user has bought: visits left, and whether it is in use. */
    public static class PurchaseTimesCard extends TimesCard {
        private int leftTimes;
        private boolean used;

        public int getLeftTimes() {
            return leftTimes;
        }

        public boolean isUsed() {
            return used;
        }
    }

    /** A period card the user has bought, and whether it is in use. */
    public static class PurchaseCard extends PeriodCard {
        private boolean used;

        public boolean isUsed() {
            return used;
        }
    }
}
