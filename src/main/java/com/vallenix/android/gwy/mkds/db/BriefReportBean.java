/*
 * Stores a BriefReport under a string key in the mkds_brief_report ORMLite table, with the fields
 * inherited from BaseBriefReportBean; ORMLite uses the empty constructor when it reads rows.
 */
package com.vallenix.android.gwy.mkds.db;

import com.vallenix.android.gwy.mkds.data.BriefReport;
import com.j256.ormlite.table.DatabaseTable;

import unnamed.BaseBriefReportBean;

@DatabaseTable(tableName = "mkds_brief_report")
public class BriefReportBean extends BaseBriefReportBean {
    public BriefReportBean() {
    }

    public BriefReportBean(String key, BriefReport briefReport) {
        super(key, briefReport);
    }
}
