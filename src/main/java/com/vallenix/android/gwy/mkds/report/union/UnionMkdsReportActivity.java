package com.vallenix.android.gwy.mkds.report.union;

import com.vallenix.android.gwy.mkds.report.ReportActivity;

/**
 * The report of a joint mock exam ("/{tiCourse}/mkds/union/{mkdsId}/report", "/{tiCourse}/report/unionMkds"),
 * under the name the mkds route table gives it: the mock exam's report, the tree's {@link ReportActivity}
 * (the other version's joint report, uni's GeneralMkdsReportActivity, is built and declared; nothing opens it).
 */
public class UnionMkdsReportActivity extends ReportActivity {
}
