package com.vallenix.android.gwy.minimk.report;

import com.vallenix.android.essay.feature.miniJam.EssayMiniJamReportActivity;
import com.vallenix.android.router.annotation.Route;

/** The report of an essay mini mock exam ("/shenlun/report/minimkds"): the essay mini mock exam report. */
@Route(value = {"/shenlun/report/minimkds/{exerciseId}", "/shenlun/report/minimkds"}, priority = 2)
public class ShenlunMiniMkReportActivity extends EssayMiniJamReportActivity {
}
