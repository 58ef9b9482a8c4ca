package com.vallenix.android.uni.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * The app's settings that the server hands out: the mock-exam enrol reminders (after how many
 * exercises), the hot-sale delays, and the features switched on, each as the course sets it is on
 * for.
 */
public class RemoteConfig extends BaseData {
    private Params params;

    public Params getParams() {
        return params;
    }

    public static class Params extends BaseData {
        private int mkdsEnrollRemindFirst;
        private int mkdsEnrollRemindSecond;
        private int hotSaleDelay;
        private int hotSaleFailDelay;
        private List<String> dujiaMijuan;
        private List<String> homework;
        private List<String> mkds;
        private List<String> favoriteEpisode;
        private List<String> msfd;
        private List<String> lectureFilter;
        private List<String> weekReport;
        private List<String> positionInfo;
        private List<String> forecast;

        public int getMkdsEnrollRemindFirst() {
            return mkdsEnrollRemindFirst;
        }

        public int getMkdsEnrollRemindSecond() {
            return mkdsEnrollRemindSecond;
        }

        public int getHotSaleDelay() {
            return hotSaleDelay;
        }

        public int getHotSaleFailDelay() {
            return hotSaleFailDelay;
        }

        public List<String> getDujiaMijuan() {
            return dujiaMijuan;
        }

        public List<String> getHomework() {
            return homework;
        }

        public List<String> getMkds() {
            return mkds;
        }

        public List<String> getFavoriteEpisode() {
            return favoriteEpisode;
        }

        public List<String> getMsfd() {
            return msfd;
        }

        public List<String> getLectureFilter() {
            return lectureFilter;
        }

        public List<String> getWeekReport() {
            return weekReport;
        }

        public List<String> getPositionInfo() {
            return positionInfo;
        }

        public List<String> getForecast() {
            return forecast;
        }
    }
}
