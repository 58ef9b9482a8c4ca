package com.vallenix.android.uni.feature.prime_entrance.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** The premium lectures' entrances: one tab each, with its banner image and where it opens. */
public class PrimeLectureEntrance extends BaseData {
    private List<Entrance> entrances;

    public List<Entrance> getEntrances() {
        return entrances;
    }

    public static class Entrance extends BaseData {
        private String title;
        private String descImageUrl;
        private String jumpUrl;

        public String getTitle() {
            return title;
        }

        public String getDescImageUrl() {
            return descImageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
