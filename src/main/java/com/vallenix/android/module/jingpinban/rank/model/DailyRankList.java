package com.vallenix.android.module.jingpinban.rank.model;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** A day's study ranking of a premium class: the user's own report and the ranked reports. */
public class DailyRankList extends BaseData {

    private UserDailyReport userReport;
    private List<UserDailyReport> reports;

    public UserDailyReport getUserReport() {
        return userReport;
    }

    public List<UserDailyReport> getReports() {
        return reports;
    }
}
