/*
 * Carries a forecast rank and a total count parsed from JSON and exposed through getters; the
 * TYPE_ constants define four int codes from 0 to 3.
 */
package com.vallenix.android.training_camp.home;

import com.vallenix.android.common.data.BaseData;

public class CampRankInfo extends BaseData {

    public static final int TYPE_FORCAST_SCORE = 0;
    public static final int TYPE_EXERCISE_COUNT = 1;
    public static final int TYPE_GROWTH = 2;
    public static final int TYPE_SCORE_RATIO = 3;

    public int forecastRank;
    public int totalNum;

    public int getForecastRank() {
        return forecastRank;
    }

    public int getTotalNum() {
        return totalNum;
    }

}
