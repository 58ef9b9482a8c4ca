/*
 * Stores a BriefReport under a string key in the gufen_brief_report ORMLite table, with the fields
 * inherited from BaseBriefReportBean; ORMLite uses the empty constructor when it reads rows.
 */
package com.vallenix.android.gufen.db;

import com.vallenix.android.gwy.mkds.data.BriefReport;
import com.j256.ormlite.table.DatabaseTable;

import unnamed.BaseBriefReportBean;

@DatabaseTable(tableName = "gufen_brief_report")
public class GufenBriefReportBean extends BaseBriefReportBean {
    public GufenBriefReportBean() {
    }

    public GufenBriefReportBean(String key, BriefReport briefReport) {
        super(key, briefReport);
    }
}
